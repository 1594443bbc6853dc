package strategy;

public interface OptionReader {
}
