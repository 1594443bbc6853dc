package appearance;

public class NotificationType {
}
