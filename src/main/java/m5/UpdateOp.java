package m5;

public class UpdateOp {
}
