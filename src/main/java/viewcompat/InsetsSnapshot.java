package viewcompat;

public class InsetsSnapshot {
}
