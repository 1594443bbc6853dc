package multi;

public class ProcessorTask {
}
