package plugins;

public class Plugins {
}
