package audio;

public class CapabilitiesReceiverHost {
}
