package gl;

public class GlHelper {
}
