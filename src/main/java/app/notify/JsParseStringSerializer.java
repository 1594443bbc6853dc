package app.notify;

/** JsonUtils under another name: toJsParseString is JsonUtils's. */
public abstract class JsParseStringSerializer extends JsonUtils {
}
