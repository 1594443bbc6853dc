package e3;

public class BlockSpec {
}
