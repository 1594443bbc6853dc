package session;

public class StringLookup {
}
