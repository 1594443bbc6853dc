package util;

public class ValueDispatch {
}
