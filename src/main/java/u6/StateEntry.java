package u6;

public class StateEntry {
}
