package app.logfactory;

public class LogFactory {
}
