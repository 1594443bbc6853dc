package permissions;

public class PermissionChecks {
}
