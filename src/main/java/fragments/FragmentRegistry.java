package fragments;

public class FragmentRegistry {
}
