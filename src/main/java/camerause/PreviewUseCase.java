package camerause;

public class PreviewUseCase {
}
