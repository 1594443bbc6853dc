package functions;

public interface Mapper {
}
