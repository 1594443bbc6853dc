package device;

public class StateUpdate {
}
