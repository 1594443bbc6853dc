package concurrent;

public class ImmediateFutures {
}
