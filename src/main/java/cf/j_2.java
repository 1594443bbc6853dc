package cf;

public class j_2 {
}
