package apicalls;

public class PendingCall {
}
