package session;

/** Six values of a capture session, read back slot by slot. */
public class SessionState {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
