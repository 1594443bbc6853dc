package app.maptiles;

public class PermissionHelper {
}
