package result;

public class ResultValue {
}
