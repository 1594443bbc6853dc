package evaluators;

public class PointEvaluator {
}
