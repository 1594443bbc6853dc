package d;

public class ResultRequest {
}
