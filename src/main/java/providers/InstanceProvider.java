package providers;

public class InstanceProvider {
}
