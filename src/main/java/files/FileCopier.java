package files;

public class FileCopier {
}
