package ob;

public class i0_2 {
}
