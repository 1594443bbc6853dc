package n2;

public class FragmentManager {
}
