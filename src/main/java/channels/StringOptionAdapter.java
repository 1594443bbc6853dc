package channels;

public class StringOptionAdapter {
}
