package sync;

public class BundledChannelLoader {
}
