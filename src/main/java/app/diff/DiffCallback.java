package app.diff;

public class DiffCallback {
}
