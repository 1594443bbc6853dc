package modules;

public class VersionSource {
}
