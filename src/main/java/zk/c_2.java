package zk;

// An event passed to a listener.
public class c_2 {
}
