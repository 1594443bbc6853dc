package diagnostics;

public interface Diagnosable {
}
