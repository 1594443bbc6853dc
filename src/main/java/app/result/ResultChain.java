package app.result;

public class ResultChain {
}
