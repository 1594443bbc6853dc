package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.animation.AnimationController;
import app.ui.BaseMapView;
import app.ui.CropImageView;
import app.ui.LayerState;
import app.ui.ShapeView;
import backend.Backend;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

@RunWith(RobolectricTestRunner.class)
public class AnimationElementTest {

    /**
     * A tap on the animation publication's box runs its animate action: past its half second the
     * box stands at its new place, faded. A tap on the corner box rounds its four corners to the
     * radius that its action gives. A tap on the green shape animates its border, shadow and
     * bounds, the image's crop and the gallery's page; the shape's animate actions (show a text)
     * run once its animation has ended, not before.
     */
    @Test
    public void aTapAnimatesTheElement() throws Exception {
        Backend backend = Launch.startBackend();
        try {
            Activity front = Launch.open("https://pandahub.example/l/content-animation", 100);
            PSCV8Manager manager = ((PSCProjectFolderActivity) front).folderState.manager;
            ShapeView box = (ShapeView) manager.getElement("animation-box");
            assertEquals(20f, box.getX() - box.shadowBounds.left, 0.01f);
            assertEquals(1f, box.getAlpha(), 0.01f);

            ElementActionsTest.tap(box);
            Launch.follow(front, 10);

            assertEquals(200f, box.getX() - box.shadowBounds.left, 0.01f);
            assertEquals(400f, box.getY() - box.shadowBounds.top, 0.01f);
            assertEquals(0.4f, box.getAlpha(), 0.01f);

            ShapeView corner = (ShapeView) manager.getElement("animation-corner");
            ElementActionsTest.tap(corner);
            Launch.follow(front, 10);

            assertEquals(Arrays.asList(30f, 30f, 30f, 30f), corner.radius);

            ShapeView shape = (ShapeView) manager.getElement("animation-shape");
            CropImageView image = (CropImageView) manager.getElement("animation-image");
            LayerState gallery = (LayerState) manager.getElement("animation-gallery");
            View done = (View) manager.getElement("animation-done");
            ElementActionsTest.tap(shape);
            // Paused once started, the shape's animation does not end: its animate actions wait.
            for (int i = 0; i < 100 && !manager.animations.containsKey("animate-animation-shape"); i++) {
                Thread.sleep(20);
                manager.executor.submit(() -> { }).get();
            }
            ValueAnimator animator = ((AnimationController) manager.animations.get("animate-animation-shape")).getValueAnimator();
            for (int i = 0; i < 20 && !animator.isStarted(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            animator.pause();
            Launch.follow(front, 10);
            assertEquals(View.GONE, done.getVisibility());
            animator.resume();
            Launch.follow(front, 10);

            assertEquals(6f, shape.borderWeight, 0.01f);
            assertEquals(Color.RED, shape.borderColor);
            assertEquals(8f, ((Number) ((Map) shape.shadows.get(0)).get("blur")).floatValue(), 0.01f);
            assertEquals(80f, ((Number) shape.shapeBounds.get("width")).floatValue(), 0.01f);
            assertEquals(-50f, image.imageView.getX(), 0.01f);
            assertEquals(2f, image.imageView.getScaleX(), 0.01f);
            assertEquals(1, gallery.currentIndex);
            assertEquals(1, gallery.listView.getCurrentItem());
            // The pager's scroll frames, as GalleryTest.swipe runs them: its scroll settles on the page.
            gallery.listView.computeScroll();
            gallery.listView.computeScroll();
            // The gallery shows its second page: the pager stands at the page of its text.
            View pageTwo = (View) ((View) manager.getElement("animation-page-2-text")).getParent();
            assertEquals(pageTwo.getLeft(), gallery.listView.getScrollX());
            assertEquals(View.VISIBLE, done.getVisibility());

            // New shadows and a new corner radius drop the shadows drawn for the old ones.
            shape.shadowBitmaps = new ArrayList<>();
            shape.setShadow(shape.shadows);
            assertNull(shape.shadowBitmaps);
            corner.shadowBitmaps = new ArrayList<>();
            corner.setRadius(new ArrayList<>(Arrays.asList(10, 10, 10, 10)));
            assertNull(corner.shadowBitmaps);

            // A new size drops the gradient drawn for the old one; a solid colour after a gradient
            // paints without it.
            BaseMapView text = (BaseMapView) done;
            Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
            Map<String, Object> red = Map.of("red", 255, "green", 0, "blue", 0, "alpha", 1);
            List<Object> stops = Arrays.asList(Map.of("rgba", red, "ratio", 0), Map.of("rgba", red, "ratio", 1));
            text.setBackground(Map.of("linear", Map.of("angle", 0, "entries", new ArrayList<>(stops))));
            text.drawBackground(canvas);
            text.setTransform(Map.of("left", 0, "top", 0, "width", 200, "height", 40));
            assertNull(text.backgroundShader);
            text.drawBackground(canvas);
            text.setBackground(Map.of("solid", Map.of("rgba", red)));
            text.drawBackground(canvas);
            assertNull(text.backgroundPaint.getShader());
        } finally {
            backend.stop();
        }
    }
}
