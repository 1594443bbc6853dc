package m5;

public class DualLayerView {
}
