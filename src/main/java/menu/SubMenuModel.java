package menu;

public class SubMenuModel {
}
