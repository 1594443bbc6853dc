package purchase;

public class ProductParams {
}
