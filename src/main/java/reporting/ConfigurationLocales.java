package reporting;

public class ConfigurationLocales {
}
