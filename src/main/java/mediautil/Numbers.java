package mediautil;

public class Numbers {
}
