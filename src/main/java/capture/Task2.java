package capture;

public class Task2 {
}
