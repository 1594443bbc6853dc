package app.snackbar;

public class ManagerCallback {
}
