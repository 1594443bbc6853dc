package session;

public class SessionEvent {
}
