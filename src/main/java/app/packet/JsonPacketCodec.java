/*
 * Splits byte arrays out of a JSON tree and puts them back. encode builds a copy of the tree in
 * which each byte[] becomes a placeholder object holding its index, and appends the bytes to a
 * side list. decode walks a tree in place and swaps each placeholder for the buffer at that index.
 * A JSONException while copying makes that call log a warning and return null.
 */
package app.packet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPacketCodec {

    public static final Logger logger = Logger.getLogger(JsonPacketCodec.class.getName());

    /**
     * binaryData must be mutable. Buffers are appended in traversal order, and the input tree is
     * left unchanged.
     */
    public static Object encode(Object obj, ArrayList<byte[]> binaryData) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof byte[]) {
            JSONObject placeholder = new JSONObject();
            try {
                placeholder.put("_placeholder", true);
                // num is the list size before the add, which equals the index the buffer will get.
                // With two buffers already stored, num is 2 and the bytes land at index 2.
                placeholder.put("num", binaryData.size());
            } catch (JSONException e) {
                logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                return null;
            }

            // Added only after both puts succeed, so a failed placeholder leaves the list
            // unchanged.
            binaryData.add((byte[]) obj);
            return placeholder;

        } else if (obj instanceof JSONArray) {
            JSONArray jsonArray = new JSONArray();
            JSONArray o = (JSONArray) obj;
            for (int i = 0, l = o.length(); i < l; i++) {
                try {
                    jsonArray.put(i, encode(o.get(i), binaryData));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                    return null;
                }
            }
            return jsonArray;

        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = new JSONObject();
            JSONObject o = (JSONObject) obj;
            for (Iterator keys = o.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                try {
                    jsonObject.put(key, encode(o.get(key), binaryData));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                    return null;
                }
            }
            return jsonObject;

        } else {
            // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
            return obj;
        }
    }

    /**
     * Arrays and objects are changed in place and the same instance is returned.
     */
    public static Object decode(Object obj, byte[][] bufferArray) {
        if (obj instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) obj;
            try {
                for (int i = 0, l = jsonArray.length(); i < l; i++) {
                    jsonArray.put(i, decode(jsonArray.get(i), bufferArray));
                }
            } catch (JSONException e) {
                logger.log(Level.WARNING, "An error occured while putting packet data to JSONObject", e);
                return null;
            }
            return jsonArray;

        } else if (obj instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) obj;
            // A placeholder is replaced as a whole by its buffer, and any other keys in it are
            // dropped.
            if (jsonObject.optBoolean("_placeholder")) {
                int num = jsonObject.optInt("num", -1);
                // A missing num defaults to -1 and yields null, as does any index at or past the
                // array length. With two buffers, num 1 returns bufferArray[1].
                return num >= 0 && num < bufferArray.length ? bufferArray[num] : null;
            }
            for (Iterator keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = (String) keys.next();
                try {
                    jsonObject.put(key, decode(jsonObject.get(key), bufferArray));
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while putting data to JSONObject", e);
                    return null;
                }
            }
            return jsonObject;
        }
        // Any other value, null included, is returned unchanged.
        return obj;
    }
}
