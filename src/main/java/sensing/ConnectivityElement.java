package sensing;

public class ConnectivityElement {
}
