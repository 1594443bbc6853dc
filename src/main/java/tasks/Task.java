package tasks;

public class Task {
}
