package handlers;

public class UpdateCallback {
}
