package imaging;

public class TransformHelper {
}
