package result;

public class ResultHolder {
}
