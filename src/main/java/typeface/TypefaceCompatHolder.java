package typeface;

public class TypefaceCompatHolder {
}
