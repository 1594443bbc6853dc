package components;

public class InstanceFactory {
}
