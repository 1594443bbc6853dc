package v5;

public interface OnPageChangeListener {
}
