package analytics;

public class ElementContext {
}
