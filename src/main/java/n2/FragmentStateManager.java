package n2;

public class FragmentStateManager {
}
