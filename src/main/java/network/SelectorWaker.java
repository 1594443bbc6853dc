package network;

public class SelectorWaker {
}
