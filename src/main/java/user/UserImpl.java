package user;

public class UserImpl {
}
