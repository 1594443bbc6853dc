package widget;

public class LabelInfo {
}
