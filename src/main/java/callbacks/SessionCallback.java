package callbacks;

public class SessionCallback {
}
