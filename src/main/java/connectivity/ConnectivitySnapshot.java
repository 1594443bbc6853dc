package connectivity;

public class ConnectivitySnapshot {
}
