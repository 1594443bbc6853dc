package o4;

public class i_2 {
}
