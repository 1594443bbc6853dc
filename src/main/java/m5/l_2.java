package m5;

public interface l_2 {
}
