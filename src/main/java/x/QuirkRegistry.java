package x;

public class QuirkRegistry {
}
