package ie;

public class BitMatrix {
}
