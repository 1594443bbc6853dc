package holders;

public class StoreHolder {
}
