package tasks;

public interface TaskSource {
}
