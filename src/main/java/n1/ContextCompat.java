package n1;

public class ContextCompat {
}
