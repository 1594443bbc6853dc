package o6;

public class i_2 {
}
