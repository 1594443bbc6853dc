package ob;

public class c0_2 {
}
