package o6;

public class BlockGroup {
}
