package menu;

public interface StatusResult {
}
