package hooks;

public class HookRegistry {
}
