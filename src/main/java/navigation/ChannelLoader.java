package navigation;

public class ChannelLoader {
}
