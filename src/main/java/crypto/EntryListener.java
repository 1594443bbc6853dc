package crypto;

public interface EntryListener {
}
