package handlers;

public class LocationClient {
}
