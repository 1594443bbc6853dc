package app.timer;

public class SessionTimer {
}
