package gesture;

public class GestureHolder {
}
