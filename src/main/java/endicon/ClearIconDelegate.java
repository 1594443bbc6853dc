package endicon;

public class ClearIconDelegate {
}
