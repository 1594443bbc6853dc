package analytics;

public class ConfigFlags {
}
