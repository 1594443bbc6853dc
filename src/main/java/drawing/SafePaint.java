/*
 * A Paint subclass whose mode field chooses its behaviour: mode 0 rejects DashPathEffect with a
 * RuntimeException, and mode 5 ignores setTextLocales calls. The PorterDuff constructor always
 * sets mode 5 and installs a transfer mode built from its argument, while the other constructors
 * take the mode directly.
 */
package drawing;

import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class SafePaint extends Paint {
    public final int mode;

    public SafePaint(PorterDuff.Mode mode) {
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        super(1);
        this.mode = 5;
        setXfermode(new PorterDuffXfermode(mode));
    }

    private final void ignoreLocales(LocaleList localeList) {
    }

    @Override
    public PathEffect setPathEffect(PathEffect pathEffect) {
        switch (mode) {
            case 0:
                // Subclasses of DashPathEffect are rejected too; other effects and null pass on to
                // Paint.
                if (pathEffect instanceof DashPathEffect) {
                    throw new RuntimeException("Do not use DashPathEffect. Use SafeDashPathEffect instead.");
                }
                return super.setPathEffect(pathEffect);
            default:
                return super.setPathEffect(pathEffect);
        }
    }

    @Override
    public void setTextLocales(LocaleList localeList) {
        switch (mode) {
            case 5:
                // Mode 5 leaves the text locales untouched.
                return;
            default:
                super.setTextLocales(localeList);
                return;
        }
    }

    /**
     * Any mode other than 0 or 5 gives plain Paint behaviour in both overrides.
     */
    public SafePaint(int mode) {
        super();
        this.mode = mode;
    }

    public SafePaint(int flags, int mode) {
        super(flags);
        this.mode = mode;
    }
}
