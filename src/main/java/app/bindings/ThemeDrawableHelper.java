/*
 * Reads colors and drawables from styled attributes, trying a resource-id lookup first and falling
 * back to the attribute's own value, and tests whether the font scale counts as large.
 */
package app.bindings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import events.EventDispatcher;
import app.parcel2.DrawableResources;
import n1.f_2;

public abstract class ThemeDrawableHelper {
   public static ColorStateList getColorStateList(Context context, TypedArray a, int index) {
      // getResourceId yields 0 when the attribute holds no resource reference, as with an inline
      // color, so that case and a null from f_2.d both fall through to the TypedArray's own value.
      if (a.hasValue(index)) {
         int resourceId = a.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList value = f_2.d(context, resourceId);
            if (value != null) {
               return value;
            }
         }
      }

      return a.getColorStateList(index);
   }

   public static ColorStateList getColorStateListFromWrapper(Context context, EventDispatcher wrapper, int index) {
      // Same order as getColorStateList, but the fallback goes through the wrapper instead of the
      // raw array.
      TypedArray a = (TypedArray) wrapper.typedArray;
      if (a.hasValue(index)) {
         int resourceId = a.getResourceId(index, 0);
         if (resourceId != 0) {
            ColorStateList value = f_2.d(context, resourceId);
            if (value != null) {
               return value;
            }
         }
      }

      return wrapper.getColorStateList(index);
   }

   public static Drawable getDrawableFromArray(Context context, TypedArray a, int index) {
      // Same order again: a non-null drawable from the resource id wins, otherwise the array's own
      // drawable is returned.
      if (a.hasValue(index)) {
         int resourceId = a.getResourceId(index, 0);
         if (resourceId != 0) {
            Drawable drawable = DrawableResources.getDrawable(context, resourceId);
            if (drawable != null) {
               return drawable;
            }
         }
      }

      return a.getDrawable(index);
   }

   public static boolean isLargeFontScale(Context context) {
      // Threshold is inclusive: 1.3 is large, 1.15 is not.
      return context.getResources().getConfiguration().fontScale >= 1.3F;
   }
}
