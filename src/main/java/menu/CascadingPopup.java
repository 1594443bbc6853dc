package menu;

public class CascadingPopup {
}
