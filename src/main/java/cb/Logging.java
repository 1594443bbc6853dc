package cb;

public class Logging {
}
