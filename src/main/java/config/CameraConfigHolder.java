/*
 * Declares an empty class with no members.
 */
package config;

public class CameraConfigHolder {
}
