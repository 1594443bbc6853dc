package app.sensing;

public interface SensingCallback {
}
