package menuview;

public class CallbackHolder {
}
