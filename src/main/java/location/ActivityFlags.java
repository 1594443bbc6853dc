package location;

public class ActivityFlags {
}
