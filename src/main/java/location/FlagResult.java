package location;

public class FlagResult {
}
