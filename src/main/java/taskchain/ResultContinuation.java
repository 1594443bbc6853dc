package taskchain;

public class ResultContinuation {
}
