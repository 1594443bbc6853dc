package app.notify;

public class JsParseStringSerializer {
}
