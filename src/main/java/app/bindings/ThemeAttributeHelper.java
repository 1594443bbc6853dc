/*
 * Looks up attributes in a context's theme, following references, and offers nullable,
 * boolean-with-fallback and mandatory variants built on one lookup.
 */
package app.bindings;

import android.content.Context;
import android.util.TypedValue;

public abstract class ThemeAttributeHelper {
   public static TypedValue resolveThemeAttribute(Context context, int attrResId) {
      TypedValue typedValue = new TypedValue();
      // Null signals that the theme does not define the attribute; the methods below branch on
      // that.
      return context.getTheme().resolveAttribute(attrResId, typedValue, true) ? typedValue : null;
   }

   public static boolean getThemeBoolean(Context context, int attrResId, boolean fallbackValue) {
      TypedValue thVal = resolveThemeAttribute(context, attrResId);
      // The fallback survives both a missing attribute and a resolved value of another type; only
      // a boolean type is read, with nonzero data meaning true.
      boolean output = fallbackValue;
      if (thVal != null) {
         output = fallbackValue;
         // 18 is TypedValue.TYPE_INT_BOOLEAN
         if (thVal.type == 18) {
            output = thVal.data != 0;
         }
      }

      return output;
   }

   public static TypedValue requireThemeAttribute(Context context, int attrResId, String androidClass) {
      TypedValue value = resolveThemeAttribute(context, attrResId);
      if (value != null) {
         return value;
      } else {
         throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", androidClass, context.getResources().getResourceName(attrResId)));
      }
   }
}
