/*
 * Turns one path string into one Path through a single pass over the text. A parser instance holds
 * the string and a cursor, index, which parse, number and flag all advance. parsePath is the
 * one-shot entry point; index is never reset, so a second parse() on the same instance finds the
 * cursor at the end and returns an empty Path. parse keeps the current point, the sub-path start
 * and the last control point in locals and maps each command onto Path moveTo, lineTo, cubicTo,
 * quadTo and close calls. Path has no elliptical-arc call for this, so arcTo converts each arc
 * into a run of cubic curves.
 */
package app.parcel2;

import android.graphics.Path;

/**
 * Parses SVG path data ("M10 10 L20 20 Z", with the commands M L H V C S Q T A Z, absolute in
 * capitals and relative in lower case) into a Path. Malformed data throws IllegalArgumentException.
 */
public class SvgPathParser {

    public static Path parsePath(String data) {
        return new SvgPathParser(data).parse();
    }

    public final String data;
    /**
     * Cursor into data; every reader leaves it just after the separators that follow what it read.
     */
    public int index;

    public SvgPathParser(String data) {
        this.data = data;
    }

    public Path parse() {
        Path path = new Path();
        float x = 0, y = 0;          // current point
        float startX = 0, startY = 0; // start of the sub-path
        float ctrlX = 0, ctrlY = 0;  // last control point, for S and T
        // The active command; it stays set while numbers follow without a new letter, so "L1 2 3
        // 4" draws two lines.
        char command = 0;
        // The command of the last segment drawn, which S and T check to decide whether to reflect
        // the previous control point.
        char previous = 0;
        skipSeparators();
        while (this.index < this.data.length()) {
            char c = this.data.charAt(this.index);
            // Any letter is taken as a command here; unknown letters fail later at the default
            // branch. An "e" inside a number never reaches this point because number() consumes
            // it.
            if (Character.isLetter(c)) {
                command = c;
                this.index++;
            } else if (command == 0) {
                throw new IllegalArgumentException("Path data must start with a command: " + this.data);
            } else if (command == 'Z' || command == 'z') {
                throw new IllegalArgumentException("Command expected at " + this.index + " in " + this.data);
            } else if (command == 'M') {
                command = 'L';    // further pairs after a move are lines
            } else if (command == 'm') {
                command = 'l';
            }
            // Relative commands add the current point to each coordinate, and absolute ones add
            // zero. For example, from (10,10) "l5 0" draws a line to (15,10).
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    x = ox + number();
                    y = oy + number();
                    path.moveTo(x, y);
                    // The sub-path start is recorded so that Z can return the current point to it.
                    startX = x;
                    startY = y;
                    break;
                case 'L':
                    x = ox + number();
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + number();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + number();
                    path.lineTo(x, y);
                    break;
                case 'C': {
                    // This is the first control point; ctrlX and ctrlY keep the second one for a
                    // following S.
                    float x1 = ox + number(), y1 = oy + number();
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'S': {
                    // The first control point mirrors the last one through the current point only
                    // after a C or S; otherwise it is the current point. For example, after a C
                    // that ends at (10,10) with second control (8,6), S starts from (12,14).
                    boolean follows = "CcSs".indexOf(previous) >= 0;
                    float x1 = follows ? 2 * x - ctrlX : x;
                    float y1 = follows ? 2 * y - ctrlY : y;
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.cubicTo(x1, y1, ctrlX, ctrlY, x, y);
                    break;
                }
                case 'Q':
                    ctrlX = ox + number();
                    ctrlY = oy + number();
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                case 'T': {
                    // The reflected point is written back to ctrlX and ctrlY, so a chain of T
                    // commands keeps reflecting. After Q with control (4,0) ending at (5,5), T
                    // uses the control (6,10).
                    boolean follows = "QqTt".indexOf(previous) >= 0;
                    ctrlX = follows ? 2 * x - ctrlX : x;
                    ctrlY = follows ? 2 * y - ctrlY : y;
                    x = ox + number();
                    y = oy + number();
                    path.quadTo(ctrlX, ctrlY, x, y);
                    break;
                }
                case 'A': {
                    // The radii and rotation are never offset for lowercase a; only the end point
                    // is.
                    float rx = number(), ry = number(), rotation = number();
                    boolean largeArc = flag(), sweep = flag();
                    float ex = ox + number(), ey = oy + number();
                    // x and y still hold the start point during this call and move to the end
                    // point only afterwards.
                    arcTo(path, x, y, ex, ey, rx, ry, rotation, largeArc, sweep);
                    x = ex;
                    y = ey;
                    break;
                }
                case 'Z':
                    // Z moves the current point back to the sub-path start, so relative commands
                    // after it are measured from there.
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown path command " + command);
            }
            // After an implicit line that follows a move, previous is 'L' or 'l', not the move
            // letter.
            previous = command;
            skipSeparators();
        }
        return path;
    }

    private void skipSeparators() {
        while (this.index < this.data.length()) {
            char c = this.data.charAt(this.index);
            if (c != ' ' && c != ',' && c != '\t' && c != '\n' && c != '\r') {
                return;
            }
            this.index++;
        }
    }

    /** Reads a number such as "-1.5e3"; "1.5.5" reads as 1.5 then .5. */
    private float number() {
        // Leading separators are skipped here as well, because flag() and other callers may leave
        // the cursor anywhere.
        skipSeparators();
        int start = this.index;
        int length = this.data.length();
        if (this.index < length && (this.data.charAt(this.index) == '-' || this.data.charAt(this.index) == '+')) {
            this.index++;
        }
        boolean dot = false;
        while (this.index < length) {
            char c = this.data.charAt(this.index);
            if (Character.isDigit(c)) {
                this.index++;
            } else if (c == '.' && !dot) {
                dot = true;
                this.index++;
            } else if ((c == 'e' || c == 'E') && this.index > start) {
                this.index++;
                if (this.index < length && (this.data.charAt(this.index) == '-' || this.data.charAt(this.index) == '+')) {
                    this.index++;
                }
            } else {
                break;
            }
        }
        // Nothing was consumed, for example because a letter or the end of data came where a
        // number was due.
        if (start == this.index) {
            throw new IllegalArgumentException("Number expected at " + start + " in " + this.data);
        }
        float value = Float.parseFloat(this.data.substring(start, this.index));
        // Trailing separators are skipped so that the main loop sees the next letter or digit
        // directly.
        skipSeparators();
        return value;
    }

    /** An arc flag: a single 0 or 1. */
    private boolean flag() {
        skipSeparators();
        if (this.index >= this.data.length()) {
            throw new IllegalArgumentException("Arc flag expected in " + this.data);
        }
        // Exactly one character is read, so flags may run together with no separator: in "A5 5 0
        // 10 10 10" the flags are '1' and '0'. Any character other than '1' reads as false.
        char c = this.data.charAt(this.index++);
        skipSeparators();
        return c == '1';
    }

    /** Adds the SVG elliptical arc from (x0, y0) to (x, y) as cubic curves. */
    private static void arcTo(Path path, float x0, float y0, float x, float y, float rx, float ry,
            float rotation, boolean largeArc, boolean sweep) {
        // A zero radius draws a straight line to the end point instead of an arc.
        if (rx == 0 || ry == 0) {
            path.lineTo(x, y);
            return;
        }
        // Negative radii are treated as their absolute values.
        rx = Math.abs(rx);
        ry = Math.abs(ry);
        double phi = Math.toRadians(rotation);
        double cos = Math.cos(phi), sin = Math.sin(phi);
        // Endpoint to center parameterization (SVG implementation notes F.6.5)
        double dx = (x0 - x) / 2.0, dy = (y0 - y) / 2.0;
        double x1 = cos * dx + sin * dy;
        double y1 = -sin * dx + cos * dy;
        // When lambda is above 1 the radii cannot reach the end point, so both radii are scaled by
        // sqrt(lambda) until the ellipse just fits. For example, rx = ry = 1 from (0,0) to (4,0)
        // gives x1 = -2 and lambda = 4, so the radii become 2.
        double lambda = (x1 * x1) / (rx * rx) + (y1 * y1) / (ry * ry);
        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }
        double num = rx * rx * ry * ry - rx * rx * y1 * y1 - ry * ry * x1 * x1;
        double den = rx * rx * y1 * y1 + ry * ry * x1 * x1;
        // Math.max keeps a rounding error that is slightly below zero from producing NaN. The sign
        // selects which of the two possible centres is used: when the two flags are equal the sign
        // is negative. In the example above num is 0, so coef is 0 and the centre is the midpoint
        // (2,0).
        double coef = Math.sqrt(Math.max(0, num / den)) * (largeArc == sweep ? -1 : 1);
        double cx1 = coef * rx * y1 / ry;
        double cy1 = -coef * ry * x1 / rx;
        double cx = cos * cx1 - sin * cy1 + (x0 + x) / 2.0;
        double cy = sin * cx1 + cos * cy1 + (y0 + y) / 2.0;
        // Both angles are taken on the unit circle after the radii are divided out. In the example
        // the start angle is π and the end angle is 0.
        double start = Math.atan2((y1 - cy1) / ry, (x1 - cx1) / rx);
        double end = Math.atan2((-y1 - cy1) / ry, (-x1 - cx1) / rx);
        double extent = end - start;
        // The extent is adjusted to the requested direction: positive for sweep and negative
        // otherwise. In the example -π becomes π when sweep is set.
        if (sweep && extent < 0) {
            extent += 2 * Math.PI;
        } else if (!sweep && extent > 0) {
            extent -= 2 * Math.PI;
        }
        // One cubic per quarter turn at most
        int segments = (int) Math.ceil(Math.abs(extent) / (Math.PI / 2));
        // An extent of π gives 2 segments of step π/2, and t = 4/3·tan(π/8) ≈ 0.552, which is the
        // usual handle length for a quarter-circle cubic.
        double step = extent / segments;
        double t = 4.0 / 3.0 * Math.tan(step / 4);
        double angle = start;
        for (int i = 0; i < segments; i++) {
            double a1 = angle, a2 = angle + step;
            double c1 = Math.cos(a1), s1 = Math.sin(a1), c2 = Math.cos(a2), s2 = Math.sin(a2);
            // These are the control points of the arc piece on the axis-aligned ellipse, scaled by
            // the radii; the cubicTo call below then rotates them by phi and moves them to the
            // centre.
            double p1x = rx * (c1 - t * s1), p1y = ry * (s1 + t * c1);
            double p2x = rx * (c2 + t * s2), p2y = ry * (s2 - t * c2);
            double p3x = rx * c2, p3y = ry * s2;
            path.cubicTo(
                    (float) (cx + cos * p1x - sin * p1y), (float) (cy + sin * p1x + cos * p1y),
                    (float) (cx + cos * p2x - sin * p2y), (float) (cy + sin * p2x + cos * p2y),
                    (float) (cx + cos * p3x - sin * p3y), (float) (cy + sin * p3x + cos * p3y));
            angle = a2;
        }
    }
}
