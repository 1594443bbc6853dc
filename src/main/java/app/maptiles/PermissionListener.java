package app.maptiles;

public interface PermissionListener {
}
