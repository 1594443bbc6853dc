package jobs;

public class ConfirmAction {
}
