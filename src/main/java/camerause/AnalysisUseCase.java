package camerause;

public class AnalysisUseCase {
}
