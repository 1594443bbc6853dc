package scrolling;

public class ScrollHolder {
}
