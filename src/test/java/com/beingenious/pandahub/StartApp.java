/*
 * start reads the system properties backend, camera, link and tap, opens the app through Launch,
 * optionally taps one publication element, and hands the activity in front to write. write gives
 * the decor view a fixed 480×800 layout and runs one draw pass. It then walks the visible view
 * tree twice in the same order: paint turns it into a rough AWT picture and dump into an indented
 * text outline. Both walks skip a view that is not VISIBLE together with all of its children.
 */
package com.beingenious.pandahub;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.imageio.ImageIO;

/**
 * The start example: does the host's part under Robolectric. It starts the backend stand-in
 * (stubs/backend; -Dbackend=off leaves it stopped), launches the app as the launcher icon would, starts every activity that the app asks for,
 * allows what it asks permission for, stands for a device with Play services, lets the app's threads run, then writes
 * what the screen shows after one frame under target/start/: the view tree as text (screen.txt) and a picture of
 * it (screen.png: each view's box, background colour and text; Robolectric's native graphics
 * do not load SDK 35's fonts). Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PushTokenTest.PlayServices.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Only the exact value off skips the server; backend then stays null and the stop at the
        // end is skipped too.
        Backend backend = "off".equals(System.getProperty("backend")) ? null : Launch.startBackend();
        // The app works on its own threads: Launch keeps the main looper going for ten seconds,
        // starting the activities that it asks for, as Android would.
        // The stand-in camera sees the picture of -Dcamera (a file), else the stand-in's cover picture.
        cameralifecycle.CameraDevice.show(android.graphics.BitmapFactory.decodeFile(System.getProperty("camera", "stubs/backend/data/pictures/cover.png")));
        Activity front = Launch.open(System.getProperty("link"), 100);
        // -Dtap=<element id>: then a user's tap on that element of the publication, and a second more.
        if (System.getProperty("tap") != null && front instanceof PSCProjectFolderActivity) {
            // The cast assumes the element found for that id is a View; any other object throws
            // ClassCastException here.
            ElementActionsTest.tap((View) ((PSCProjectFolderActivity) front).folderState.manager.getElement(System.getProperty("tap")));
            front = Launch.follow(front, 10);
        }
        write(front);
        if (backend != null) {
            backend.stop();
        }
    }

    static void write(Activity front) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        View root = front.getWindow().getDecorView();
        int w = 480, h = 800;
        // EXACTLY specs force the root to 480×800 px whatever the Robolectric display reports, so
        // every run lays out the same.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        // One frame, as a device draws: scrolls (a pager's page turn) move only in View.draw's computeScroll.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // White base, so areas that no view paints over stay white in screen.png.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        paint(g, root);
        ImageIO.write(image, "png", new File(dir, "screen.png"));
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"))) {
            // First line: the activity's full class name, marked when the activity has already
            // called finish.
            out.println(front.getClass().getName() + (front.isFinishing() ? " (finishing)" : ""));
            dump(out, root, "  ");
            // Robolectric's latest dialog is listed only while it is still showing, after the
            // activity's tree and at the same indent.
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                out.println("Dialog");
                dump(out, dialog.getWindow().getDecorView(), "  ");
            }
        }
        // This cast throws ClassCastException if PSCViewer.getInstance() is not a ViewerImpl.
        System.out.println("Viewer initialized: " + ((dratazo.viewer.ViewerImpl) com.dratazo.sdk.external.PSCViewer.getInstance()).initialized);
        System.out.println("Screen: " + front.getClass().getName() + ", written to " + dir.getAbsolutePath());
    }

    /**
     * Layers are drawn in this order, each over the last: background colour, grey outline, a
     * BaseMapView's solid colour, an image's centre pixel, then text. Children follow their parent
     * and so cover it.
     */
    static void paint(Graphics2D g, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        // Window coordinates are absolute, so nested views need no offset from their parents.
        view.getLocationInWindow(at);
        if (view.getBackground() instanceof ColorDrawable) {
            // The true flag keeps the alpha byte, so a translucent background blends with what
            // lies under it.
            g.setColor(new Color(((ColorDrawable) view.getBackground()).getColor(), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        g.setColor(Color.LIGHT_GRAY);
        // AWT's drawRect covers width+1 by height+1 pixels, hence the -1: a 100 px wide view gets
        // an outline from x to x+99.
        g.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        // A solid colour of 0 counts as none, so a fully transparent black fill is skipped too.
        if (view instanceof app.ui.BaseMapView && app.ui.BaseMapView.solidColor(((app.ui.BaseMapView) view).background) != 0) {
            g.setColor(new Color(app.ui.BaseMapView.solidColor(((app.ui.BaseMapView) view).background), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            android.graphics.Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            // One pixel stands for the whole image: a 200×100 bitmap fills the view's box with the
            // colour at (100, 50).
            g.setColor(new Color(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2), true));
            g.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof TextView) {
            g.setColor(new Color(((TextView) view).getCurrentTextColor(), true));
            // Single line, with no wrapping or clipping: a view at y 100 that is 40 px high gets
            // its baseline at 125, 4 px in from its left edge.
            g.drawString(String.valueOf(((TextView) view).getText()), at[0] + 4, at[1] + view.getHeight() / 2 + 5);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                paint(g, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Each visible view becomes one line, indented two spaces more per level, for example TextView
     * #title "Hello" or ImageView (image).
     */
    static void dump(PrintWriter out, View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Ids of 0 or below (View.NO_ID is -1) get no name; a positive id with no resource
            // entry throws NotFoundException, which is caught below.
            id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (android.content.res.Resources.NotFoundException e) {
            // a generated id has no name
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable ? " (image)" : "";
        out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(out, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
