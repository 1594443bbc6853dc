package p7;

public interface StateFactory {
}
