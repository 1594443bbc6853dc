package widget;

public class ComponentView {
}
