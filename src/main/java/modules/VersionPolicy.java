package modules;

public interface VersionPolicy {
}
