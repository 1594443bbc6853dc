package widget;

public class ListTargetView {
}
