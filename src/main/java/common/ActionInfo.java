package common;

public class ActionInfo {
}
