package app.notify;

/** The SDK helper under another name: every member is PscHelper's. */
public class ProjectHelper extends PscHelper {
}
