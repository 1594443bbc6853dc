package u0;

public class ViewportHolder {
}
