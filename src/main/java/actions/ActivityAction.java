package actions;

public class ActivityAction {
}
