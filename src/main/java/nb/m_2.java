package nb;

public interface m_2 {
}
