package content;

public class PermissionCheck {
}
