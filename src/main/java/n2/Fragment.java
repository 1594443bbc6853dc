package n2;

public class Fragment {
}
