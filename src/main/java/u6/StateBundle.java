package u6;

public class StateBundle {
}
