package h2;

public interface g_2 {
}
