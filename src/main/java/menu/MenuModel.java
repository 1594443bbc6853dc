package menu;

public class MenuModel {
}
