package x1;

public class InsetsImpl {
}
