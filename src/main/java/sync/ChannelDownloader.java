package sync;

public class ChannelDownloader {
}
