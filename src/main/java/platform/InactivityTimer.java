package platform;

public class InactivityTimer {
}
