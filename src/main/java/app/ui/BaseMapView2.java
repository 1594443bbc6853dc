package app.ui;

public class BaseMapView2 {
}
