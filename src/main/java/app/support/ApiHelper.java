/*
 * Converts androidx IconCompat objects into platform Icon objects, copies one layer's placement
 * between two LayerDrawables, and otherwise passes single calls straight through to Android
 * camera, image-writer, text, drawable and popup APIs. toIcon branches on the value read from the
 * IconCompat's field a, builds the Icon from the other fields, then applies any tint. None of the
 * methods keeps state; each works only on its arguments.
 */
package app.support;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageWriter;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.IconCompat;

import iconuris.AdaptiveUriIconFactory;
import icons.AdaptiveIconFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * Declared abstract with only static members, so callers use it without an instance. The wrappers
 * run no SDK check, so callers must reach them only on API 23 or higher, where these framework
 * methods exist.
 */
public abstract class ApiHelper {
    /**
     * After closing, the writer must not be used for further dequeue or queue calls.
     */
    public static void closeImageWriter(ImageWriter writer) {
        writer.close();
    }

    /**
     * A CameraAccessException from the device is not caught here and reaches the caller unchanged.
     */
    public static CaptureRequest.Builder createReprocessCaptureRequest(CameraDevice device, TotalCaptureResult result) throws CameraAccessException {
        return device.createReprocessCaptureRequest(result);
    }

    /**
     * Pairs with queueInputImage: the caller fills the image taken here, can stamp it with
     * setTimestamp, then hands it back through queueInputImage.
     */
    public static Image dequeueInputImage(ImageWriter writer) {
        return writer.dequeueInputImage();
    }

    public static int getBreakStrategy(AppCompatTextView textView) {
        return textView.getBreakStrategy();
    }

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }

    public static Size[] getHighResolutionOutputSizes(StreamConfigurationMap map, int format) {
        return map.getHighResolutionOutputSizes(format);
    }

    public static int getHyphenationFrequency(AppCompatTextView textView) {
        return textView.getHyphenationFrequency();
    }

    public static int getLayoutDirection(Drawable drawable) {
        return drawable.getLayoutDirection();
    }

    public static boolean hasGlyph(TextPaint textPaint, String str) {
        return textPaint.hasGlyph(str);
    }

    /**
     * The parameter order differs from ImageWriter.newInstance, which takes the surface first;
     * maxImages bounds how many images may be dequeued at once.
     */
    public static ImageWriter newImageWriter(int maxImages, Surface surface) {
        return ImageWriter.newInstance(surface, maxImages);
    }

    /**
     * After queueing, the writer owns the image, so the caller must not keep using it.
     */
    public static void queueInputImage(ImageWriter writer, Image image) {
        writer.queueInputImage(image);
    }

    public static void setBreakStrategy(AppCompatTextView textView, int strategy) {
        textView.setBreakStrategy(strategy);
    }

    public static void setCompoundDrawableTintList(TextView textView, ColorStateList colorStateList) {
        textView.setCompoundDrawableTintList(colorStateList);
    }

    public static void setCompoundDrawableTintMode(TextView textView, PorterDuff.Mode mode) {
        textView.setCompoundDrawableTintMode(mode);
    }

    public static void setHyphenationFrequency(AppCompatTextView textView, int frequency) {
        textView.setHyphenationFrequency(frequency);
    }

    /**
     * The timestamp is in nanoseconds and travels with the image when it is queued.
     */
    public static void setTimestamp(Image image, long timestamp) {
        image.setTimestamp(timestamp);
    }

    /**
     * Passes back the framework's result, which reports whether the direction change altered the
     * drawable's appearance.
     */
    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        popupWindow.setOverlapAnchor(overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        popupWindow.setWindowLayoutType(layoutType);
    }

    /**
     * Only the values -1 and 1 to 6 are accepted; any other value throws IllegalArgumentException.
     * Value -1 hands back the Icon already held in b. Every other accepted value builds a new Icon
     * and then receives the tint settings. context is read only for value 6 below API 30, and
     * there it must be non-null.
     */
    public static Icon toIcon(IconCompat iconCompat, Context context) {
        int type = iconCompat.a;
        InputStream inputStream = null;
        String str = null;
        Icon icon;
        switch (type) {
            case -1:
                // Returned directly, so the tint steps at the end are not applied to this Icon.
                return (Icon) iconCompat.b;
            case 1:
                icon = Icon.createWithBitmap((Bitmap) iconCompat.b);
                break;
            case 2: {
                int sdkInt;
                if (type == -1 && (sdkInt = Build.VERSION.SDK_INT) >= 23) {
                    Object obj = iconCompat.b;
                    if (sdkInt >= 28) {
                        str = IconPackageHelper.getResPackage(obj);
                    } else {
                        try {
                            str = (String) obj.getClass().getMethod("getResPackage", null).invoke(obj, null);
                        } catch (IllegalAccessException e) {
                            Log.e("IconCompat", "Unable to get icon package", e);
                        } catch (InvocationTargetException e) {
                            Log.e("IconCompat", "Unable to get icon package", e);
                        } catch (NoSuchMethodException e) {
                            Log.e("IconCompat", "Unable to get icon package", e);
                        }
                    }
                } else {
                    if (type != 2) {
                        throw new IllegalStateException("called getResPackage() on " + iconCompat);
                    }
                    // A non-empty j is used as the package name. Otherwise the package is the text
                    // of b before its first colon: a string such as pkg:drawable/name gives pkg,
                    // and a string without a colon is used whole.
                    String resPackage = iconCompat.j;
                    if (resPackage != null && !TextUtils.isEmpty(resPackage)) {
                        str = iconCompat.j;
                    } else {
                        str = ((String) iconCompat.b).split(":", -1)[0];
                    }
                }
                // e is passed as the resource id.
                icon = Icon.createWithResource(str, iconCompat.e);
                break;
            }
            case 3:
                // e and f serve as the offset and length within the byte array, so only that slice
                // is decoded.
                icon = Icon.createWithData((byte[]) iconCompat.b, iconCompat.e, iconCompat.f);
                break;
            case 4:
                icon = Icon.createWithContentUri((String) iconCompat.b);
                break;
            case 5:
                // From API 26 the bitmap becomes an adaptive-bitmap Icon through
                // AdaptiveIconFactory. Older releases get a plain bitmap Icon built from the
                // result of IconCompat.a called with false.
                if (Build.VERSION.SDK_INT >= 26) {
                    icon = AdaptiveIconFactory.createWithAdaptiveBitmap((Bitmap) iconCompat.b);
                    break;
                }
                icon = Icon.createWithBitmap(IconCompat.a((Bitmap) iconCompat.b, false));
                break;
            case 6: {
                // From API 30 the Uri from f() goes straight to AdaptiveUriIconFactory. Below that
                // the image is read and decoded here, which is why context is required.
                if (Build.VERSION.SDK_INT >= 30) {
                    icon = AdaptiveUriIconFactory.createWithAdaptiveBitmapContentUri(iconCompat.f());
                    break;
                }
                if (context == null) {
                    throw new IllegalArgumentException("Context is required to resolve the file uri of the icon: "
                            + iconCompat.f());
                }
                Uri uri = iconCompat.f();
                String scheme = uri.getScheme();
                // content and file Uris are opened through the content resolver, while any other
                // scheme treats b as a filesystem path. Either failure is only logged and leaves
                // inputStream null.
                if (!"content".equals(scheme) && !"file".equals(scheme)) {
                    try {
                        inputStream = new FileInputStream(new File((String) iconCompat.b));
                    } catch (FileNotFoundException e) {
                        Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                    }
                } else {
                    try {
                        inputStream = context.getContentResolver().openInputStream(uri);
                    } catch (Exception e) {
                        Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
                    }
                }
                // A stream that could not be opened ends the conversion with IllegalStateException
                // rather than producing an empty icon.
                if (inputStream == null) {
                    throw new IllegalStateException("Cannot load adaptive icon from uri: " + iconCompat.f());
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    icon = AdaptiveIconFactory.createWithAdaptiveBitmap(BitmapFactory.decodeStream(inputStream));
                    break;
                }
                icon = Icon.createWithBitmap(IconCompat.a(BitmapFactory.decodeStream(inputStream), false));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown type");
        }
        // A null tint list is skipped, and the tint mode is set only when h is a different
        // reference from IconCompat.k.
        ColorStateList colorStateList = iconCompat.g;
        if (colorStateList != null) {
            icon.setTintList(colorStateList);
        }
        PorterDuff.Mode mode = iconCompat.h;
        if (mode != IconCompat.k) {
            icon.setTintMode(mode);
        }
        return icon;
    }

    /**
     * Copies the gravity, width, height, four absolute insets and two relative insets of one
     * layer. index must be valid in both drawables. The layer's drawable itself is not copied.
     */
    public static void copyLayerAttributes(LayerDrawable source, LayerDrawable destination, int index) {
        destination.setLayerGravity(index, source.getLayerGravity(index));
        destination.setLayerWidth(index, source.getLayerWidth(index));
        destination.setLayerHeight(index, source.getLayerHeight(index));
        destination.setLayerInsetLeft(index, source.getLayerInsetLeft(index));
        destination.setLayerInsetRight(index, source.getLayerInsetRight(index));
        destination.setLayerInsetTop(index, source.getLayerInsetTop(index));
        destination.setLayerInsetBottom(index, source.getLayerInsetBottom(index));
        destination.setLayerInsetStart(index, source.getLayerInsetStart(index));
        destination.setLayerInsetEnd(index, source.getLayerInsetEnd(index));
    }
}
