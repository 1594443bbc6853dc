package camera2;

public class ScreenFlashTask {
}
