/*
 * Joins a map's entries into a URL query string of encoded key=value pairs.
 */
package app.bindings;

import android.net.Uri;

import java.util.Map;

public abstract class QueryStrings {

    /**
     * Pairs follow the map's iteration order; an empty map gives an empty string, and {q: "a b"}
     * gives q=a%20b.
     */
    public static String buildQueryString(Map params) {
        StringBuilder queryBuilder = new StringBuilder();

        for (Object o : params.entrySet()) {
            Map.Entry<String, String> entry = (Map.Entry) o;

            // Separate entries with an ampersand
            if (queryBuilder.length() > 0) {
                queryBuilder.append("&");
            }

            // Encode each key and value
            queryBuilder
                .append(Uri.encode(entry.getKey()))
                .append("=")
                .append(Uri.encode(entry.getValue()));
        }

        return queryBuilder.toString();
    }
}
