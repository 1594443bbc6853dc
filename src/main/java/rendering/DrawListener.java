package rendering;

public class DrawListener {
}
