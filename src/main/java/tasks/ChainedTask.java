package tasks;

public class ChainedTask {
}
