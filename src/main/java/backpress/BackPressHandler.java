package backpress;

public class BackPressHandler {
}
