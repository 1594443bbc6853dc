/*
 * Holds one channel's settings, built from a loosely typed map by copying each map entry into the
 * declared field of the same name through reflection. Before the copy, the constructor flattens
 * the "tracked_links" list of maps into a plain "links" list of URL strings. A model built later
 * can be folded into an existing one with mergeFrom, where a null field means "not provided" and
 * never clears a value. Stored links are the only field that is combined rather than replaced.
 */
package com.dratazo.sdk.core.channels;

import androidx.annotation.Keep;

import app.collect.CollectionUtils;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import app.notify.PscHelper;

import app.bindings.Logger2;

/**
 * Field visibility ANY lets Jackson detect the private fields directly, so serialized output
 * follows the field names used by the constructor's map lookup.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PSCChannelModel {
    @Keep
    private String id;

    @Keep
    private String token;

    @Keep
    private String revokeToken;

    @Keep
    private ArrayList<String> links;

    @Keep
    private String revokeTokenStored;

    @Keep
    private ArrayList<String> linksStored;

    @Keep
    private String name;

    @Keep
    private String iconId;

    @Keep
    private String androidIconId;

    @Keep
    private String type;

    @Keep
    private HashMap custom;

    @Keep
    private ArrayList publicationsIds;

    @Keep
    private ArrayList publications;

    @Keep
    private HashMap analytics;

    @Keep
    private HashMap pushNotifications;

    @Keep
    private String customDomain;

    @Keep
    private HashMap inAppPurchases;

    /**
     * With null params the link step is skipped and every field lookup is given a null map. The
     * params map itself is changed when it holds "tracked_links", because a "links" entry is
     * written back into it.
     */
    public PSCChannelModel(HashMap params) {
        if (params != null) {
            // Collects the urls of the tracked links into the "links" entry
            ArrayList trackedLinks = (ArrayList) params.get("tracked_links");
            // Entries that are not maps or have no "link" value are dropped, e.g. [{"link":"a"},
            // {"x":1}, "b"] gives ["a"]. The result replaces any "links" entry already in params.
            if (trackedLinks != null) {
                ArrayList links = new ArrayList<>();

                for (Object linkItem : trackedLinks) {
                    if (linkItem instanceof HashMap) {
                        String link = (String) ((HashMap) linkItem).get("link");

                        if (link != null) {
                            links.add(link);
                        }
                    }
                }

                params.put("links", links);
            }
        }

        // Fills each declared field from the map entry of the same name
        Class<?> fromClass = this.getClass();
        // getDeclaredFields returns only the fields declared in this class, so any superclass
        // fields are never filled here.
        Field[] fields = fromClass.getDeclaredFields();
        for (Field field : fields) {
            Object value = PscHelper.getMapValueByKey(field.getName(), params);
            // Null or missing values leave the field null, which mergeFrom then reads as "keep the
            // current value".
            if (value != null) {
                try {
                    // A failure here, such as a map value whose type differs from the field's
                    // type, is caught, and the field keeps its default.
                    field.set(this, value);
                } catch (Exception err) {
                    Logger2.getInstance();
                }
            }
        }
    }

    /** Name prefix of the channel's files packaged in the assets ("package/<prefix>.<id>.json"): the data host. */
    public final String getFilePrefix() {
        // The same host string is returned for every channel, whatever its id.
        return "data.dratazo.com";
    }

    public final String getId() {
        return this.id;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getRevokeToken() {
        return this.revokeToken;
    }

    public final ArrayList getLinks() {
        return this.links;
    }

    public final String getRevokeTokenStored() {
        return this.revokeTokenStored;
    }

    public final ArrayList getLinksStored() {
        return this.linksStored;
    }

    public final String getName() {
        return this.name;
    }

    public final String getIconId() {
        return this.iconId;
    }

    public final String getAndroidIconId() {
        return this.androidIconId;
    }

    public final String getType() {
        return this.type;
    }

    public final HashMap getCustom() {
        return this.custom;
    }

    public final ArrayList getPublicationsIds() {
        return this.publicationsIds;
    }

    public final ArrayList getPublications() {
        return this.publications;
    }

    public final HashMap getAnalytics() {
        return this.analytics;
    }

    public final HashMap getPushNotifications() {
        return this.pushNotifications;
    }

    public final String getCustomDomain() {
        return this.customDomain;
    }

    /**
     * Each non-null field of newModel replaces this model's field by reference, so lists and maps
     * end up shared between the two models. newModel must not be null.
     */
    public final void mergeFrom(PSCChannelModel newModel) {
        if (newModel.id != null) this.id = newModel.id;
        if (newModel.token != null) this.token = newModel.token;
        if (newModel.revokeToken != null) this.revokeToken = newModel.revokeToken;

        if (newModel.links != null) this.links = newModel.links;

        if (newModel.revokeTokenStored != null)
            this.revokeTokenStored = newModel.revokeTokenStored;

        if (newModel.linksStored != null) {
            if (this.linksStored != null) {
                // Union of both lists, with the already stored links moved to the end
                Set fullLinks = new LinkedHashSet<>(this.linksStored);
                fullLinks.addAll(newModel.linksStored);
                ArrayList mergedLinks = CollectionUtils.toArrayList(fullLinks);
                mergedLinks.removeAll(this.linksStored);
                mergedLinks.addAll(this.linksStored);
                this.linksStored = mergedLinks;
            }
            else {
                this.linksStored = newModel.linksStored;
            }
        }

        if (newModel.name != null) this.name = newModel.name;
        if (newModel.iconId != null) this.iconId = newModel.iconId;
        if (newModel.androidIconId != null) this.androidIconId = newModel.androidIconId;
        if (newModel.type != null) this.type = newModel.type;
        if (newModel.custom != null) this.custom = newModel.custom;
        if (newModel.publicationsIds != null) this.publicationsIds = newModel.publicationsIds;
        if (newModel.publications != null) this.publications = newModel.publications;
        if (newModel.analytics != null) this.analytics = newModel.analytics;
        if (newModel.pushNotifications != null) this.pushNotifications = newModel.pushNotifications;
        if (newModel.customDomain != null) this.customDomain = newModel.customDomain;
        if (newModel.inAppPurchases != null) this.inAppPurchases = newModel.inAppPurchases;
    }
}
