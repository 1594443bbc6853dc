package drawers;

public class DrawerLayoutParams {
}
