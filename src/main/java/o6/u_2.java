package o6;

public interface u_2 {
}
