package ef;

public class s_2 {
}
