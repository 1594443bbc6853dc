package app.sensing;

public class PermissionCallback {
}
