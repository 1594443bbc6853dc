package reporting;

public class VersionConstants {
}
