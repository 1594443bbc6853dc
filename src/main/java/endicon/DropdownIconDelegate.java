package endicon;

public class DropdownIconDelegate {
}
