package n2;

public class BackStackRecord {
}
