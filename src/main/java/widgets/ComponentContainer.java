package widgets;

public class ComponentContainer {
}
