package components;

import java.util.Timer;

/** A view element with a timer for its scheduled updates (cancelled when it goes away). */
public class TimedView {
    public final Timer timer = new Timer("TimedView", true);
}
