package launch;

public class ActivityLaunchBuilder {
}
