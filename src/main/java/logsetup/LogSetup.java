package logsetup;

public class LogSetup {
}
