package archive;

public class EntryReader {
}
