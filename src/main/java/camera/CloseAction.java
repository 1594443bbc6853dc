package camera;

public class CloseAction {
}
