package creation;

public interface Creator {
}
