package widgets;

public class BaseComponent {
}
