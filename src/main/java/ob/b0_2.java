package ob;

public class b0_2 {
}
