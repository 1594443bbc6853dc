package adapter;

public interface FutureResolver {
}
