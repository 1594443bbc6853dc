package u6;

// One piece of state made by a state factory.
public class StateEntry {
}
