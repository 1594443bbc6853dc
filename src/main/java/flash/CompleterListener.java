package flash;

public class CompleterListener {
}
