package tasks;

public interface ConverterScope {
}
