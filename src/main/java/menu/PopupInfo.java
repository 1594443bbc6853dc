package menu;

public class PopupInfo {
}
