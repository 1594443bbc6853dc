package wrap;

public class FutureAdapters {
}
