package app.appbar;

public class HeaderScrollBehavior {
}
