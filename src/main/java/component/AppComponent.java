package component;

public class AppComponent {
}
