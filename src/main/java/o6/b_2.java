package o6;

public interface b_2 {
}
