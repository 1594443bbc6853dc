package registry;

public class ComponentSet {
}
