package result;

public class ResultWrapper {
}
