package app.common;

public class ArgumentChecks {
}
