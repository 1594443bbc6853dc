package publicationsui;

public class DrawerToggle {
}
