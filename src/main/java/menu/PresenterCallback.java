package menu;

public class PresenterCallback {
}
