package parser;

public class JpegSegment {
}
