package keyframes;

public class KeyframeHolder {
}
