package registry;

public class ChannelRegistry {
}
