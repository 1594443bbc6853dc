package registry;

public class ComponentEntry {
}
