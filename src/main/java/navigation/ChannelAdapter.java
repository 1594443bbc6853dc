package navigation;

public class ChannelAdapter {
}
