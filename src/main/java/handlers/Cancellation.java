package handlers;

public class Cancellation {
}
