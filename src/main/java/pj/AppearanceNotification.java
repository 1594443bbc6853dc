package pj;

public class AppearanceNotification {
}
