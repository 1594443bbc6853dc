package menu;

public class ItemHolder {
}
