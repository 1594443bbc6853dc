/*
 * Builds a message by replacing each "%s" in a template, in order, with the text of the next
 * argument, without ever failing on an argument's `toString`. Arguments are first turned into
 * strings in place. If `toString` throws, the exception is logged as a warning and the text
 * becomes "<ClassName@hexIdentityHash threw ExceptionClass>".
 */
package app.parcel2;

import app.dispatch3.StringUtils;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FormatUtil {

    public static String lenientFormat(String str, Object... args) {
        // First pass: overwrites each slot of `args` with its string. An array the caller passed
        // directly is therefore changed. A null element becomes "null".
        int i = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (i >= argCount) {
                break;
            }
            Object obj = args[i];
            String text;
            if (obj == null) {
                text = "null";
            } else {
                try {
                    text = obj.toString();
                } catch (Exception e) {
                    String objectName = obj.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(obj));
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectName), e);
                    text = StringUtils.concat("<", objectName, " threw ", e.getClass().getName(), ">");
                }
            }
            args[i] = text;
            i++;
        }
        int templateLength = str.length();
        // Capacity guess of the template length plus 16 characters per argument. It only sizes the
        // builder; longer output still grows.
        StringBuilder sb = new StringBuilder(templateLength + (argCount * 16));
        int templateStart = 0;
        int argIndex = 0;
        int remaining;
        while (true) {
            remaining = args.length;
            if (argIndex >= remaining) {
                break;
            }
            // Stops substituting when the placeholders or the arguments run out. For example, ("a
            // %s b %s", "x") gives "a x b %s", and ("a %s", 1, 2) gives "a 1 [2]".
            int indexOf = str.indexOf("%s", templateStart);
            if (indexOf == -1) {
                break;
            }
            sb.append((CharSequence) str, templateStart, indexOf);
            sb.append(args[argIndex]);
            templateStart = indexOf + 2;
            argIndex++;
        }
        sb.append((CharSequence) str, templateStart, str.length());
        // Arguments without a placeholder are appended in brackets.
        if (argIndex < remaining) {
            sb.append(" [");
            sb.append(args[argIndex]);
            while (true) {
                argIndex++;
                if (argIndex >= args.length) {
                    break;
                }
                sb.append(", ");
                sb.append(args[argIndex]);
            }
            sb.append(']');
        }
        return sb.toString();
    }
}
