package channels;

public class ChannelManager {
}
