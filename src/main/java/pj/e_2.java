package pj;

import java.util.ArrayList;

// Holds the listeners (c) that notifications are delivered to.
public class e_2 {
    public final ArrayList c = new ArrayList();
}
