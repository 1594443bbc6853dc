/*
 * Immutable camera frame value: image, capture information, width in f and height in g.
 */
package b0;

import a2.f_2;

/**
 * A camera frame handed to a frame listener (app.sensing.ResultListener): the image (b) whose
 * e() gives its Y, U and V planes, its capture information (e) whose b() gives the rotation in
 * degrees, and its size f x g.
 */
public class m1_2 {

    /** The image of a frame. */
    public interface Image {
        /** Its planes: Y, U, V. */
        f_2[] e();
    }

    /** The capture information of a frame. */
    public interface Info {
        /** Rotation in degrees. */
        int b();
    }

    public final Image b;
    public final Info e;
    public final int f;
    public final int g;

    /**
     * The constructor order is image, info, width, height, which is not the same as the field
     * letters suggest.
     */
    public m1_2(Image image, Info info, int width, int height) {
        this.b = image;
        this.e = info;
        this.f = width;
        this.g = height;
    }
}
