package network;

public class HostChecker {
}
