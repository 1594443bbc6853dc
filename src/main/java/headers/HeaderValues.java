/*
 * A list of strings that also carries the header's name as it was first written.
 */
package headers;

import java.util.ArrayList;

/**
 * The values of one header, stored under its normalized name; originalName keeps the name as it
 * was first given.
 */
public class HeaderValues extends ArrayList<String> {
    public String originalName;
}
