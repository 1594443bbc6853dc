package zh;

public class ViewGroupHost {
}
