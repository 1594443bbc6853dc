package inject;

public class ResultSource {
}
