package ef;

public class ByteSink {
}
