package common;

public class NamedTrigger {
}
