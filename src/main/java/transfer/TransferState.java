package transfer;

public class TransferState {
}
