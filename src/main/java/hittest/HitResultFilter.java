package hittest;

public class HitResultFilter {
}
