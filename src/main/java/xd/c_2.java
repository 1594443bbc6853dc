package xd;

public interface c_2 {
}
