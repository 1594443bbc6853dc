package u0;

public class ImplMode {
}
