package ob;

public class w_2 {
}
