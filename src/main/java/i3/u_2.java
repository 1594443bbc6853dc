package i3;

public interface u_2 {
}
