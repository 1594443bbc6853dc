package app.holder;

public interface AlertBuilder {
}
