package headers;

public class HeaderValues {
}
