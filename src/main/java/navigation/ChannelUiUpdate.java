package navigation;

public class ChannelUiUpdate {
}
