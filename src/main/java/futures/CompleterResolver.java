package futures;

public interface CompleterResolver {
}
