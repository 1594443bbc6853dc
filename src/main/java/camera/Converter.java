package camera;

public class Converter {
}
