package tasks;

public class ContainerTask {
}
