package app.animation;

public interface LoadCallback {
}
