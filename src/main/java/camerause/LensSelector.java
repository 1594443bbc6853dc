package camerause;

public class LensSelector {
}
