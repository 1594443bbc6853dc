package camerause;

/** Still-picture capture of a bound camera, built from its configuration. */
public class CaptureUseCase {
    public final Object config;

    public CaptureUseCase(Object config) {
        this.config = config;
    }
}
