package products;

public class ProductItem {
}
