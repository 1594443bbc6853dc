package f5;

public interface u_2 {
}
