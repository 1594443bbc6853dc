package reporting;

public class ListCursor {
}
