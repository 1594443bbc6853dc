package drawers;

public class DrawerState {
}
