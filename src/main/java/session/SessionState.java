package session;

public class SessionState {
}
