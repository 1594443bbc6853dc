package reporting;

public class ListSupport {
}
