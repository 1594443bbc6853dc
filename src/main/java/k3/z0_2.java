package k3;

public interface z0_2 {
}
