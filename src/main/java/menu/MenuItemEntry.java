package menu;

public class MenuItemEntry {
}
