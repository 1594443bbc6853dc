package fragments;

public class FragmentEntry {
}
