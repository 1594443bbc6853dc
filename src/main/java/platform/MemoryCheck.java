package platform;

public class MemoryCheck {
}
