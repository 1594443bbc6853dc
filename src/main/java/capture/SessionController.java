package capture;

public class SessionController {
}
