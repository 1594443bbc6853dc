package async;

public class FragmentHolder {
}
