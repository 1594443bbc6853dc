package app.post;

public class DelayedPostTask {
}
