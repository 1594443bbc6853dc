package i2;

public class i_2 {
}
