package m5;

public class ItemLayoutParams {
}
