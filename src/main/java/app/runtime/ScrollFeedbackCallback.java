package app.runtime;

public class ScrollFeedbackCallback {
}
