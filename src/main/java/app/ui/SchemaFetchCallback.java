/*
 * Failed downloads, and responses with a status other than 200 or 304, leave the owner untouched.
 * cacheIfAllowed decides whether a 304 reapplies the stored schema. On a 200, its negation becomes
 * the last argument to updateSchema. The 200 path records updatedAt in the owner's data, which a
 * later 304 reads back.
 */
package app.ui;

import app.download.AbstractDownloadRequest;
import app.download.Connection;
import app.notify.JsonUtils;
import app.notify.PscHelper;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles the schema download: on HTTP 200 it instantiates the returned resources
 * in JavaScript, caches the update time and applies the new schema; on HTTP 304
 * it reapplies the cached schema.
 */
public final class SchemaFetchCallback extends AbstractDownloadRequest {

    public final SchemaUpdateView owner;
    public final Boolean cacheIfAllowed;

    public SchemaFetchCallback(SchemaUpdateView owner, Boolean cacheIfAllowed) {
        this.owner = owner;
        this.cacheIfAllowed = cacheIfAllowed;
    }

    @Override
    public final void onComplete(Exception exception, Object connectionObj, Object responseBody) {
        Connection connection = (Connection) connectionObj;
        String responseString = (String) responseBody;
        // On 200 the body must be JSON containing updated_at and a data map. The parsed date value
        // is divided by 1000 with integer division, so 1500999 becomes 1500.
        if (connection != null && connection.responseCode == 200) {
            HashMap httpResponse = (HashMap) JsonUtils.fromJson(
                    responseString, HashMap.class);
            String updatedAt = (String) httpResponse.get("updated_at");
            Long teeth = Long.valueOf(PscHelper.parseIsoDate(updatedAt) / 1000L);
            Object resources = httpResponse.get("resources");
            if (resources != null) {
                // Resources are serialized and passed to the owner's proxy through triggerFunction
                // before the schema is applied. Without resources no script runs, and an empty
                // list is passed on instead.
                String jsonString = JsonUtils.toJsParseString(resources, Boolean.FALSE);
                String snippet = "window.core.triggerFunction('" + this.owner.proxyId + "', 'instantiateDPResources', [" + jsonString + "])";
                ((PSCV8Manager) this.owner.manager).evaluateScript(snippet, null);
            } else {
                resources = new ArrayList();
            }
            // Stored under updatedAt so that the 304 branch can reapply the same time together
            // with the stored schema.
            this.owner.data.put("updatedAt", teeth);
            Map httpResponseData = (Map) httpResponse.get("data");
            Object schemaKey = httpResponseData.get("schema");
            this.owner.updateSchema(schemaKey,
                    teeth,
                    (ArrayList) resources,
                    Boolean.valueOf(!this.cacheIfAllowed.booleanValue()));
            return;
        } else if (connection != null && connection.responseCode == 304) {
            // Not modified: reapply the cached schema.
            if (this.cacheIfAllowed.booleanValue()) {
                // When cacheIfAllowed is false a 304 does nothing. Otherwise the stored schema and
                // time are reapplied with no resources and a false flag.
                Object teeth = this.owner.data.get("schema");
                this.owner.updateSchema(teeth,
                        (Number) this.owner.data.get("updatedAt"),
                        new ArrayList(),
                        Boolean.FALSE);
            }
            return;
        }
        return;
    }
}
