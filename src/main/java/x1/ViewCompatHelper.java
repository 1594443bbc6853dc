package x1;

public class ViewCompatHelper {
}
