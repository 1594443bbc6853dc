package tasks;

public interface SuccessListener {
}
