/*
 * An empty class with no fields or methods, used only as a type.
 */
package w2;

public class AudioConfig {
}
