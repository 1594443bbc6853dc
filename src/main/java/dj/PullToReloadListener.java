package dj;

public class PullToReloadListener {
}
