/*
 * ArrayList of Object that adds no members of its own.
 */
package app.ui;

import java.util.ArrayList;

public final class ObjectArrayList extends ArrayList<Object> {
}
