package app.files;

public class FileManager {
}
