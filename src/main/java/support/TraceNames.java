package support;

public class TraceNames {
}
