package loader;

public interface DataClassProvider {
}
