/*
 * Fetches the data publication's schema from the local backend and checks what the app shows,
 * keeps in its media cache and stores. A handler installed on the data-proxy path answers through
 * the backend and records each response code, so the test sees 200 for the first fetch and 304 for
 * the second. Before opening, the media cache is seeded with two files and their entries. Only one
 * of them is kept after the load, both on disk and in the cache map. A second fetch from the
 * element itself must leave the stored schema unchanged.
 */
package com.beingenious.pandahub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.notify.FileUtils;
import app.ui.SchemaUpdateView;
import backend.Backend;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;

@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    /**
     * The photo's address, used both as a media cache key when seeding and as the only key
     * expected to remain.
     */
    static final String PHOTO = "http://127.0.0.1:18080/pictures/news.png";

    /**
     * The data publication's schema element fetches its schema from the stand-in: the core gets it
     * (remoteSchemaUpdated), then its assets (onSchemaAssetsCreated), shows its title, and the media
     * preloader keeps the cached photo that it names and deletes a picture that it does not; fetched
     * again, the stand-in answers 304 to the stored schema's time and the stored schema stays.
     */
    @Test
    public void theFetchedSchemaShowsAndStaysWhileCurrent() throws Exception {
        Backend backend = Launch.startBackend();
        ArrayList<Integer> answers = new ArrayList<>();
        // Wraps the backend's own answer so that each response code on the data-proxy path is
        // recorded in order.
        backend.server.createContext("/api/data-proxies/", exchange -> {
            backend.answer(exchange);
            answers.add(exchange.getResponseCode());
        });
        try {
            // The media cache of an earlier run (which the start keeps): the photo and an old picture.
            RuntimeEnvironment.getApplication().getSharedPreferences("psc_prefs", 0).edit().putInt("psc_sdk_version", 8).apply();
            File photo = cached("news.png");
            File old = cached("old.png");
            HashMap<String, Object> cache = new HashMap<>();
            // Each entry maps a remote address to a map whose url names the cached file, matching
            // the two files created above.
            cache.put(PHOTO, Collections.singletonMap("url", "/news.png"));
            cache.put("http://127.0.0.1:18080/pictures/old.png", Collections.singletonMap("url", "/old.png"));
            FileUtils.saveCache(cache);

            Activity front = Launch.open("https://pandahub.example/l/content-data", 300);
            assertTrue(PublicationOpenTest.texts(PublicationOpenTest.shown(front.getWindow().getDecorView(), new ArrayList<>())).contains("Fresh news"));
            assertTrue("the photo that the schema names stays", photo.exists());
            assertFalse("the picture that no schema names goes", old.exists());
            // After pruning, only the photo's address remains as a key.
            assertEquals(Collections.singleton(PHOTO), FileUtils.loadCache().keySet());

            // Fetched again (as each creation of the element does), the stored schema's time is current.
            SchemaUpdateView view = (SchemaUpdateView) ((PSCProjectFolderActivity) front).folderState.manager.getElement("news-schema");
            // The second fetch, whose response is the 304 recorded in answers.
            view.fetchSchema(false);
            Launch.follow(front, 100);
            assertEquals(Arrays.asList(200, 304), answers);
            assertEquals("Fresh news", ((Map) ((Map) view.schema).get("title")).get("value"));
            // The schema the view holds must equal the one stored under the "base" key for this
            // element.
            assertEquals(view.schema, w_2.J().E("news-schema", false).get("base"));
        } finally {
            backend.stop();
        }
    }

    /**
     * Creates an empty file with the given name in the app's cache dir, making the parent
     * directories first. createNewFile leaves an existing file as it is.
     */
    static File cached(String name) throws Exception {
        File file = new File(FileUtils.getCacheDir(), name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }
}
