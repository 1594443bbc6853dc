package u0;

public class PreviewLayout {
}
