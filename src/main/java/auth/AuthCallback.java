package auth;

public class AuthCallback {
}
