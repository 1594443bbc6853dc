package camera2;

public class ResultWaiter {
}
