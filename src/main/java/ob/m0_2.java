package ob;

public class m0_2 {
}
