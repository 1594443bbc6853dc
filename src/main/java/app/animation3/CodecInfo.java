package app.animation3;

public class CodecInfo {
}
