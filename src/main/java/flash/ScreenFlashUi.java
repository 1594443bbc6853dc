package flash;

public class ScreenFlashUi {
}
