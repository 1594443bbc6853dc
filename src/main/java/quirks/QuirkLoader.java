package quirks;

public class QuirkLoader {
}
