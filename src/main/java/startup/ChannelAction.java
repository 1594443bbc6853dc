package startup;

public class ChannelAction {
}
