package concurrent;

public class Threads {
}
