package collection;

import java.util.HashMap;

// A small map (here the wrapped menus by menu).
public class SmallMap extends HashMap {
}
