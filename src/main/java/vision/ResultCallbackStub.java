package vision;

public class ResultCallbackStub {
}
