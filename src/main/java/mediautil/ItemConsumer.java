package mediautil;

public class ItemConsumer {
}
