package n2;

public class SavedState {
}
