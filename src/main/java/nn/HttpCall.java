package nn;

public class HttpCall {
}
