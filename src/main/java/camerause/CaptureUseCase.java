package camerause;

public class CaptureUseCase {
}
