package jo;

public class FileIO {
}
