package strictmode;

public class PolicyViolation {
}
