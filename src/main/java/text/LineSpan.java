package text;

public class LineSpan {
}
