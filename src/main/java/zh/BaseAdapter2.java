package zh;

public class BaseAdapter2 {
}
