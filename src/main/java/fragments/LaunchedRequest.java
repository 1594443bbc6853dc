package fragments;

public class LaunchedRequest {
}
