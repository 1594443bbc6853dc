/*
 * Builds a button's background as a ripple whose content is an inset two-layer stack, and keeps
 * those layers in step with the public fields. Layer 0 is a transparent-filled overlay whose
 * stroke is the theme surface color or transparent. Layer 1, drawn above it, is the tinted shape
 * that carries the configured stroke. A white-tinted copy of the shape serves as the ripple mask.
 * Callers set fields, then call rebuildBackground to replace every drawable, or
 * updateShapeAppearance and updateColors to write changes into the existing layers, which they
 * reach through getShapeDrawable.
 */
package ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import animation.SpringForce;

import com.appsflyer.R;
import com.google.android.material.button.MaterialButton;

import theme.ThemeColors;

import app.publication2.CallbackTask;

import ripple.RippleColors;

import shape.ShapeAppearanceModel;
import shape.ShapeDrawableState;
import shape.ShapeHolder;
import shape.ShapeStateList;
import app.util.SheetContent;

/**
 * Keeps track of the background settings of a {@link MaterialButton}, and builds, modifies and
 * updates its background drawable accordingly.
 */
public final class MaterialButtonHelper {

  public final MaterialButton button;

  /**
   * Shape given to all three drawables on rebuild; in updateShapeAppearance the two layers use it
   * only when backgroundShape is null, while the ripple child always receives it.
   */
  public ShapeAppearanceModel shapeAppearanceModel;
  /**
   * State-dependent shape; when non-null it is applied after the model and takes precedence for
   * the two layers.
   */
  public ShapeStateList backgroundShape;
  /**
   * Insets of the InsetDrawable wrapped around both layers, read only when the background is
   * rebuilt; adjustPadding changes top and bottom.
   */
  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;
  public int cornerRadius;
  /**
   * Applied to every shape drawable only when non-null, so null leaves each drawable's own
   * default.
   */
  public SpringForce springForce;
  /**
   * Stroke width for both layers, cast to float and written straight into their state.
   */
  public int strokeWidth;
  public CallbackTask motionSpec;
  public ColorStateList rippleColorList;
  /**
   * Compared by reference with a layer's current list; only a different object triggers
   * onStateChange.
   */
  public ColorStateList strokeColorList;
  public ColorStateList backgroundTintList;
  public PorterDuff.Mode tintMode;

  /**
   * True gives the overlay stroke the theme's colorSurface; false leaves it transparent.
   */
  public boolean useSurfaceColor = false;

  public int tintAlpha;

  /**
   * When true, adjustPadding shifts padding without rebuilding, and updateShapeAppearance updates
   * the layers in place on every API level.
   */
  public boolean paddingSet = false;

  /**
   * Null until the first rebuild; getShapeDrawable returns null while it is.
   */
  public RippleDrawable rippleDrawable;
  public SheetContent rippleMask;

  public boolean toggled;

  public boolean elevated = false;
  public boolean shadowEnabled = true;

  public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearanceModel = shapeAppearanceModel;
  }

  /**
   * Sets the top and bottom insets and shifts the button's padding by the same amount.
   */
  public final void adjustPadding(int top, int bottom) {
      // Padding is read before the rebuild because installing a new background may change the
      // view's padding, and the result below is based on these saved values.
      int startPadding = button.getPaddingStart();
      int topPadding = button.getPaddingTop();
      int endPadding = button.getPaddingEnd();
      int bottomPadding = button.getPaddingBottom();
      int oldInsetTop = insetTop;
      int oldInsetBottom = insetBottom;
      insetTop = top;
      insetBottom = bottom;

      // With paddingSet true the new insets are stored but not drawn until a later rebuild.
      if (!paddingSet) {
          rebuildBackground();
      }
      // Padding shifts by the inset change so content keeps its distance from the visible shape;
      // for example top padding 10, old insetTop 6 and new top 4 give 10 + 4 - 6 = 8.
      button.setPaddingRelative(
              startPadding, topPadding + top - oldInsetTop, endPadding, bottomPadding + bottom - oldInsetBottom);
  }

  /**
   * Creates ripple drawable with the user specified shapeAppearanceModel, stroke and backgroundTint.
   */
  public final void rebuildBackground() {
      // Background layer (layer 1); of the three drawables only this one gets motionSpec,
      // initialize with the button's context, and the tint settings.
      SheetContent bgDrawable = new SheetContent(shapeAppearanceModel);
      if (backgroundShape != null) {
          bgDrawable.setShapeStateList(backgroundShape);
      }
      if (springForce != null) {
          bgDrawable.setSpringForce(springForce);
      }
      if (motionSpec != null) {
          bgDrawable.motionSpec = motionSpec;
      }
      bgDrawable.initialize(button.getContext());
      bgDrawable.setTintList(backgroundTintList);
      if (tintMode != null) {
          bgDrawable.setTintMode(tintMode);
      }
      // The width goes straight into the state, so invalidateSelf is needed for it to be drawn.
      bgDrawable.state.strokeWidth = (float) strokeWidth;
      bgDrawable.invalidateSelf();
      ShapeDrawableState bgState = bgDrawable.state;
      // The list is reassigned and the drawable state reapplied through onStateChange only when a
      // different object is set, so the stroke color resolves for the current state.
      if (bgState.strokeColor != strokeColorList) {
          bgState.strokeColor = strokeColorList;
          bgDrawable.onStateChange(bgDrawable.getState());
      }

      // Overlay layer (layer 0): same shape and stroke width, transparent fill.
      SheetContent buttonDrawable = new SheetContent(shapeAppearanceModel);
      if (backgroundShape != null) {
          buttonDrawable.setShapeStateList(backgroundShape);
      }
      if (springForce != null) {
          buttonDrawable.setSpringForce(springForce);
      }
      buttonDrawable.setTint(Color.TRANSPARENT);
      float strokeWidth = (float) this.strokeWidth;
      int layerFillColor = Color.TRANSPARENT;
      if (useSurfaceColor) {
          layerFillColor = ThemeColors.resolveColor(button, R.attr.colorSurface);
      }
      buttonDrawable.state.strokeWidth = strokeWidth;
      buttonDrawable.invalidateSelf();
      // The overlay's stroke takes the surface color, or stays transparent.
      ColorStateList surfaceColor = ColorStateList.valueOf(layerFillColor);
      ShapeDrawableState overlayState = buttonDrawable.state;
      if (overlayState.strokeColor != surfaceColor) {
          overlayState.strokeColor = surfaceColor;
          buttonDrawable.onStateChange(buttonDrawable.getState());
      }

      // Opaque white mask, so its whole shape bounds where the ripple is drawn.
      rippleMask = new SheetContent(shapeAppearanceModel);
      if (backgroundShape != null) {
          rippleMask.setShapeStateList(backgroundShape);
      }
      if (springForce != null) {
          rippleMask.setSpringForce(springForce);
      }
      rippleMask.setTint(Color.WHITE);
      ColorStateList rippleColor = RippleColors.toRippleColor(rippleColorList);

      // Array order fixes both draw order and the indices getShapeDrawable relies on: overlay at 0
      // under the background at 1.
      LayerDrawable layers = new LayerDrawable(new Drawable[] {buttonDrawable, bgDrawable});
      InsetDrawable internalInsetDrawable =
              new InsetDrawable(layers, insetLeft, insetTop, insetRight, insetBottom);

      // The inset content becomes ripple layer 0 and the mask layer 1, the structure
      // getShapeDrawable and updateShapeAppearance expect.
      rippleDrawable =
              new RippleDrawable(rippleColor, internalInsetDrawable, rippleMask);

      button.setInternalBackground(rippleDrawable);
      // The new background layer is fetched back through the ripple to apply tintAlpha and the
      // button's current drawable state, so it matches pressed or checked state at once rather
      // than on the next state change.
      SheetContent rippleShape = getShapeDrawable(false);
      if (rippleShape != null) {
          rippleShape.applyAlpha(tintAlpha);
          rippleShape.setState(button.getDrawableState());
      }
  }

  /**
   * Returns the surface color overlay (layer 0) or the background shape (layer 1) from inside the
   * ripple's inset drawable.
   */
  public final SheetContent getShapeDrawable(boolean forceSurfaceColorOverlay) {
    // The casts assume the structure built by rebuildBackground: an InsetDrawable at ripple layer
    // 0 wrapping a LayerDrawable of two SheetContent layers.
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0) {
      InsetDrawable insetDrawable = (InsetDrawable) rippleDrawable.getDrawable(0);
      return (SheetContent) ((LayerDrawable) insetDrawable.getDrawable()).getDrawable(forceSurfaceColorOverlay ? 0 : 1);
    }
    return null;
  }

  /**
   * Applies the shape settings to the background layers again; below API 23 the background is
   * rebuilt instead.
   */
  public final void updateShapeAppearance() {
      // Below API 23 the whole background is rebuilt; padding is saved and restored around it so a
      // shape change leaves the content padding as it was.
      if (Build.VERSION.SDK_INT < 23 && !paddingSet) {
          int paddingStart = button.getPaddingStart();
          int paddingTop = button.getPaddingTop();
          int paddingEnd = button.getPaddingEnd();
          int paddingBottom = button.getPaddingBottom();
          rebuildBackground();
          button.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
      } else {
          // From API 23, or whenever paddingSet is true, both layers are reshaped in place, with
          // backgroundShape taking precedence over the model.
          SheetContent materialDrawable = getShapeDrawable(false);
          if (materialDrawable != null) {
              if (backgroundShape != null) {
                  materialDrawable.setShapeStateList(backgroundShape);
              } else {
                  materialDrawable.setShapeAppearanceModel(shapeAppearanceModel);
              }
              if (springForce != null) {
                  materialDrawable.setSpringForce(springForce);
              }
          }
          SheetContent layeredEffectDrawable = getShapeDrawable(true);
          if (layeredEffectDrawable != null) {
              if (backgroundShape != null) {
                  layeredEffectDrawable.setShapeStateList(backgroundShape);
              } else {
                  layeredEffectDrawable.setShapeAppearanceModel(shapeAppearanceModel);
              }
              if (springForce != null) {
                  layeredEffectDrawable.setSpringForce(springForce);
              }
          }
          // With more than two ripple layers index 2 is used, otherwise index 1, which in the
          // ripple built here is the mask; fewer than two layers means no child is updated.
          ShapeHolder rippleShader = null;
          LayerDrawable rippleDrawable =
                  this.rippleDrawable != null && this.rippleDrawable.getNumberOfLayers() > 1
                          ? this.rippleDrawable
                          : null;
          if (rippleDrawable != null) {
              Object rippleChild =
                      rippleDrawable.getNumberOfLayers() > 2
                              ? rippleDrawable.getDrawable(2)
                              : rippleDrawable.getDrawable(1);
              if (rippleChild != null) {
                  rippleShader = (ShapeHolder) rippleChild;
              }
          }
          if (rippleShader != null) {
              // Any ShapeHolder gets the model; the state list and spring go only to a
              // SheetContent, and the model is set even when a state list follows.
              rippleShader.setShapeAppearanceModel(shapeAppearanceModel);
              if (rippleShader instanceof SheetContent) {
                  SheetContent materialShapeDrawable = ((SheetContent) rippleShader);
                  if (backgroundShape != null) {
                      materialShapeDrawable.setShapeStateList(backgroundShape);
                  }
                  if (springForce != null) {
                      materialShapeDrawable.setSpringForce(springForce);
                  }
              }
          }
      }
  }

  /**
   * Writes stroke width, stroke colors and the overlay's surface color into the existing layers
   * without rebuilding; nothing happens before the first rebuild, and the overlay is touched only
   * when the background layer exists.
   */
  public final void updateColors() {
    SheetContent materialShapeDrawable = getShapeDrawable(false);
    SheetContent layeredEffectDrawable = getShapeDrawable(true);
    if (materialShapeDrawable != null) {
        materialShapeDrawable.state.strokeWidth = (float) strokeWidth;
        materialShapeDrawable.invalidateSelf();
        ShapeDrawableState bgState = materialShapeDrawable.state;
        if (bgState.strokeColor != strokeColorList) {
            bgState.strokeColor = strokeColorList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        int layerFillColor = Color.TRANSPARENT;
      if (layeredEffectDrawable != null) {
          float overlayStrokeWidth = strokeWidth;
          if (useSurfaceColor) {
              layerFillColor = ThemeColors.resolveColor(button, R.attr.colorSurface);
          }
          layeredEffectDrawable.state.strokeWidth = overlayStrokeWidth;
          layeredEffectDrawable.invalidateSelf();
          ColorStateList surfaceColor = ColorStateList.valueOf(layerFillColor);
          ShapeDrawableState overlayState = layeredEffectDrawable.state;
          if (overlayState.strokeColor != surfaceColor) {
              overlayState.strokeColor = surfaceColor;
              layeredEffectDrawable.onStateChange(layeredEffectDrawable.getState());
          }
      }
    }
  }
}
