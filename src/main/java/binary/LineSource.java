package binary;

import java.io.IOException;

// A text source read a number or a line at a time.
public interface LineSource {
    // Reads a decimal number (with an optional leading '-').
    long readDecimal() throws IOException;

    // Reads up to the end of the line (at most limit bytes), without the line break.
    String readLine(long limit) throws IOException;
}
