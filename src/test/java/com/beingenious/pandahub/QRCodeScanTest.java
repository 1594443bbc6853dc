/*
 * Follows a QR code from the publication list's menu to the publication it names. The intent
 * started by the menu item is used to build the scanner activity. A decoded result is then handed
 * by reflection to the barcode view's private callback. The intent the scanner starts next is
 * routed through Launch.runIntent to see which activity and publication id it resolves to. Each
 * step takes the next started activity from the application shadow, so the order of the two
 * getNextStartedActivity calls matters.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dratazo.viewer.activity.publication.PublicationActivity;
import com.dratazo.viewer.activity.publications.PublicationsActivity;
import com.dratazo.viewer.activity.qrcode.QRCodeScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeScanTest {

    /** A link scanned from the list's menu opens its publication, and the scanner closes. */
    @Test
    public void aScannedLinkOpensItsPublication() throws Exception {
        // Prepares a launch whose started intent is reused to build the list activity.
        Launch launch = Launch.run(true, null);
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class, launch.started).setup().get();
        shadowOf(list).clickMenuItem(R.id.action_qrcode);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, scan).setup().get();

        // No camera here: the decoded code goes to the barcode view's callback, as its decoder would.
        BarcodeView view = scanner.barcodeView.getBarcodeView();
        // The callback field is private, so reflection is the only way to reach it. If the library
        // renames the field, this line fails with NoSuchFieldException.
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view)).barcodeResult(new BarcodeResult(
                new Result("https://pandahub.example/l/magazine", null, null, BarcodeFormat.QR_CODE), null));
        // The scanner is expected to finish itself once it has handled a single result.
        assertTrue("the scanner closed", scanner.isFinishing());

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The scanned link is resolved the same way a launch intent is, so the publication it maps
        // to can be checked.
        Launch route = Launch.runIntent(true, opened);
        assertEquals(PublicationActivity.class.getName(), route.started.getComponent().getClassName());
        assertEquals("pub-magazine", route.started.getStringExtra(
                RuntimeEnvironment.getApplication().getString(R.string.ext_publication_id)));
    }
}
