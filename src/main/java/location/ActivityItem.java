package location;

public class ActivityItem {
}
