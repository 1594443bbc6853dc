package app.ui;

public class BridgeCallback {
}
