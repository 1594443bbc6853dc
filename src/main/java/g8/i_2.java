package g8;

public class i_2 {
}
