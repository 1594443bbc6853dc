package viewaccess;

public interface Lifecycle {
}
