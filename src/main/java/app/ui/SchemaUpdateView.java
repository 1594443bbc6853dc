/*
 * Keeps a renderer's data schema in step across a stored record keyed by proxyId, the host and the
 * script side. attachToManager seeds or reads that record. It then replays stored resources,
 * pushes the bundled schema through updateSchema in production builds, or copies the stored time
 * into data. fetchSchema sends a conditional request answered by SchemaFetchCallback. updateSchema
 * writes a new base into the record and sends the script side both the new and the previous base.
 */
package app.ui;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.bindings.DataSource;
import app.download.MethodRequest;
import app.notify.BuildMode;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import app.result.ResultChain;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.UiEventListener;

public final class SchemaUpdateView extends BaseRenderer
{

    public Object schema;

    public SchemaUpdateView(Context context)
    {
        super(context);
    }

    public final void saveFile(Map objectMap) {
        // Returns silently without a map or manager. It writes only when filename, content and
        // mimeType are all present.
        if (objectMap == null || manager == null) {
            return;
        }

        String filename = (String) objectMap.get("filename");
        String content = (String) objectMap.get("content");
        String mimeType = (String) objectMap.get("mimeType");

        if (filename != null && content != null && mimeType != null) {
            ((PSCV8Manager) manager).writeFile(filename, content, mimeType);
        }
    }

    /**
     * Fetches the element's data schema from the host (GET <host>/api/data-proxies/<id>), answered
     * by SchemaFetchCallback: 200 with a newer one, 304 when the stored one (its time sent as
     * If-Modified-Since) is still current.
     */
    public final void fetchSchema(Boolean cacheIfAllowed) {
        MethodRequest request = new MethodRequest(DataSource.getBaseUrl() + "/api/data-proxies/" + proxyId, 0);
        TreeMap stored = w_2.J().E(proxyId, false);
        if (stored != null && stored.get("updated_at") instanceof Number) {
            // HTTP dates use English names in GMT, hence the fixed locale and zone. updated_at is
            // in seconds and is multiplied by 1000 for Date. For example, 0 formats as Thu, 01 Jan
            // 1970 00:00:00 GMT.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            request.addHeader("If-Modified-Since", format.format(new Date(((Number) stored.get("updated_at")).longValue() * 1000L)));
        }
        DataSource.send(request, new SchemaFetchCallback(this, cacheIfAllowed));
    }

    /**
     * The previous base is copied (a shallow clone for HashMap or ArrayList) before being
     * overwritten, so the script receives both versions. Without a stored record nothing is
     * stored, schema is left as it was, and the previous base is sent as null.
     */
    public final void updateSchema(Object object, Number number, ArrayList arraylist, Boolean boolean1)
    {
        Object obj = null;
        TreeMap obj1 = w_2.J().E(proxyId, false);
        if (obj1 != null)
        {
            obj = obj1.get("base");
            if (obj instanceof HashMap)
            {
                obj = ((HashMap)obj).clone();
            } else
            if (obj instanceof ArrayList)
            {
                obj = ((ArrayList)obj).clone();
            }
            obj1.put("base", object);
            obj1.put("updated_at", number);
            obj1.put("resources", arraylist);
            schema = object;
            w_2.J().b0(proxyId, obj1);
        } else
        {
            obj = null;
        }
        UiEventListener uieventlistener = manager;
        // Arguments go in this order: new schema, previous base, boolean1.
        String s = (new StringBuilder("window.core.triggerFunction('")).append(proxyId).append("', 'remoteSchemaUpdated', ").append("[").append(JsonUtils.toJsParseString(object, Boolean.valueOf(false))).append(", ").append(JsonUtils.toJsParseString(obj, Boolean.valueOf(false))).append(", ").append(JsonUtils.toJsParseString(boolean1, Boolean.valueOf(false))).append("]").append(")").toString();
        ScriptCallback callback = new ScriptCallback(this, number, 0);
        ((PSCV8Manager)uieventlistener).evaluateScript(s, callback);
    }

    @Override
    public final ResultChain attachToManager(UiEventListener uieventlistener, String s, Map map)
    {
        super.attachToManager(uieventlistener, s, map);
        TreeMap obj = w_2.J().E(s, false);
        // First attach with no record: a copy of the bundled schema becomes the record's base with
        // its updatedAt. Nothing is sent to the script side.
        if (obj == null && map.containsKey("schema"))
        {
            Map schemaMap = (Map)map.get("schema");
            if (schemaMap != null)
            {
                schemaMap = new HashMap(schemaMap);
            }
            TreeMap treemap = new TreeMap();
            treemap.put("base", schemaMap);
            treemap.put("updated_at", map.get("updatedAt"));
            w_2.J().b0(s, treemap);
            schema = schemaMap;
            return null;
        }
        if (obj != null)
        {
            // A pending update in the record takes precedence over base and is pushed to the
            // script.
            if (obj.containsKey("update"))
            {
                schema = obj.get("update");
                String script = com.google.android.filament.utils.a_2.r("window.core.triggerFunction('", s, "', 'setUpdatedSchema', [").append(JsonUtils.toJsParseString(obj.get("update"), Boolean.valueOf(false))).append("])").toString();
                ((PSCV8Manager)uieventlistener).evaluateScript(script, null);
            } else
            {
                schema = obj.get("base");
            }
            // When the bundled updatedAt is not newer than the stored one (100 against 120, for
            // example), the stored copy stands. Its resources, if any, are replayed and nothing
            // else happens.
            if (obj.containsKey("updated_at") && ((Number)map.get("updatedAt")).longValue() <= ((Number)obj.get("updated_at")).longValue())
            {
                Object resources = obj.get("resources");
                if (resources != null)
                {
                    String script = com.google.android.filament.utils.a_2.r("window.core.triggerFunction('", s, "', 'instantiateDPResources', [").append(JsonUtils.toJsParseString(resources, Boolean.valueOf(false))).append("])").toString();
                    ((PSCV8Manager)uieventlistener).evaluateScript(script, null);
                }
                return null;
            }
            // A newer bundled schema replaces the record in production builds, with an empty
            // resource list and true. Other builds keep the stored schema and only expose its time
            // in data.
            if (PscHelper.getBuildMode() == BuildMode.Production)
            {
                updateSchema(map.get("schema"), (Number)map.get("updatedAt"), new ArrayList(), Boolean.valueOf(true));
                return null;
            }
            data.put("updatedAt", obj.get("updated_at"));
        }
        return null;
    }
}
