package u0;

public class PreviewImpl {
}
