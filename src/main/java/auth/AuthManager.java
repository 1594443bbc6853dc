package auth;

public class AuthManager {
}
