package billing;

public class ProductDetails {
}
