package launch;

public class LaunchState {
}
