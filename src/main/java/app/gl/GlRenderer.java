/*
 * initProgram comes first and once; onSizeChanged precedes the first drawFrame and follows each
 * size change.
 */
package app.gl;

/**
 * What a FrameSurface draws with, on its GL thread: its program is set up once, it is told the
 * surface size, and it draws each requested frame.
 */
public interface GlRenderer {
    void initProgram();

    void onSizeChanged(int width, int height);

    void drawFrame();
}
