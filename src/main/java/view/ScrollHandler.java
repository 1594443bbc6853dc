package view;

public interface ScrollHandler {
}
