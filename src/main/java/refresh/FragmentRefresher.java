package refresh;

public class FragmentRefresher {
}
