package registry;

public class ComponentRegistry {
}
