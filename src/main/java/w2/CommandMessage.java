package w2;

/**
 * A type-only class that declares no members at all.
 */
public class CommandMessage {
}
