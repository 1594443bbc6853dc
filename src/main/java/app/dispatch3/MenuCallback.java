package app.dispatch3;

public interface MenuCallback {
}
