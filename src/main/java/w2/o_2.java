/*
 * A plain mutable holder; both fields start null until assigned elsewhere.
 */
package w2;

import java.util.List;

/** The format of a media track: its sample MIME type (n) and its codec initialization data (q). */
public class o_2 {

    public String n;
    public List<byte[]> q;
}
