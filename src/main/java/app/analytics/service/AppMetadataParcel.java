/*
 * Carries one app's metadata as a parcelable value. One of two constructors fills a set of final
 * fields, and writeToParcel flattens them into a single variable-length block in which each field
 * is tagged with a numeric id. The first constructor checks the package name and turns an empty
 * instance id into null, while the second stores every argument as given. writeToParcel opens the
 * block with beginVariableData, writes the fields in ascending id order, leaves out the two
 * nullable fields when they are null, and closes the block with finishVariableData.
 */
package app.analytics.service;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.common.ArgumentChecks;
import app.parcel.TypedParcelCreator;
import app.parcel2.ParcelWriter;
import parcel.ParcelableBase;

public final class AppMetadataParcel extends ParcelableBase {
    /**
     * Parcel reading is handed to this shared TypedParcelCreator, and whatever it reads has to
     * agree with the ids and header sizes that writeToParcel emits.
     */
    public static final Parcelable.Creator<AppMetadataParcel> CREATOR = new TypedParcelCreator(29);
    public final String appIdentifier;
    public final String appInstanceId;
    public final String appName;
    public final int appVersionPolicy;
    public final String appVersion;
    public final String appStore;
    public final String locale;
    public final String deviceModel;
    public final String gmpAppId;
    public final String osVersion;
    public final String packageName;
    public final String region;
    public final String timeZone;
    public final long firstTouchTime;
    /**
     * Boxed so that absent consent can be told apart from false; null leaves id 21 out of the
     * parcel entirely.
     */
    public final Boolean adStorageConsent;
    public final long firstOpenTime;
    public final long installTime;
    public final long lastEventTime;
    public final long lastOpenTime;
    public final long minimumSessionDuration;
    /**
     * Raw list written with writeStringList, so it is expected to hold strings; null leaves id 23
     * out of the parcel.
     */
    public final List eventNames;
    public final long sessionTimeout;
    public final long sessionId;
    public final boolean consentGranted;
    public final boolean adsEnabled;
    public final boolean analyticsEnabled;
    public final boolean debugMode;
    public final boolean dataCollectionEnabled;
    public final int platformType;
    public final int sessionNumber;
    public final int sgtmVersion;

    /**
     * Checking constructor: packageName goes through ArgumentChecks.checkNotEmpty and
     * appInstanceId is normalized, while every other argument is stored unchanged, nulls included.
     */
    public AppMetadataParcel(String packageName, String appInstanceId, String gmpAppId, long installTime, String appVersion, long firstOpenTime, long lastOpenTime, String appStore, boolean analyticsEnabled, boolean adsEnabled, String appIdentifier, long sessionId, int sessionNumber, boolean debugMode, boolean consentGranted, Boolean adStorageConsent, long sessionTimeout, List eventNames, String appName, String osVersion, String deviceModel, boolean dataCollectionEnabled, long lastEventTime, int sgtmVersion, String region, int platformType, long minimumSessionDuration, String locale, String timeZone, long firstTouchTime, int appVersionPolicy) {
        super(0);
        ArgumentChecks.checkNotEmpty(packageName);
        this.packageName = packageName;
        // Both null and "" become null, so later code sees one form for a missing instance id; for
        // example "" is stored as null while "abc" is kept.
        this.appInstanceId = true == TextUtils.isEmpty(appInstanceId) ? null : appInstanceId;
        this.gmpAppId = gmpAppId;
        this.installTime = installTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.lastOpenTime = lastOpenTime;
        this.appStore = appStore;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.appIdentifier = appIdentifier;
        this.sessionId = sessionId;
        this.sessionNumber = sessionNumber;
        this.debugMode = debugMode;
        this.consentGranted = consentGranted;
        this.adStorageConsent = adStorageConsent;
        this.sessionTimeout = sessionTimeout;
        this.eventNames = eventNames;
        this.appName = appName;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.lastEventTime = lastEventTime;
        this.sgtmVersion = sgtmVersion;
        this.region = region;
        this.platformType = platformType;
        this.minimumSessionDuration = minimumSessionDuration;
        this.locale = locale;
        this.timeZone = timeZone;
        this.firstTouchTime = firstTouchTime;
        this.appVersionPolicy = appVersionPolicy;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int out) {
        // The header position returned here is the value finishVariableData needs at the end to
        // close this outer block.
        int header = ParcelWriter.beginVariableData(20293, parcel);
        ParcelWriter.writeString(parcel, 2, this.packageName);
        ParcelWriter.writeString(parcel, 3, this.appInstanceId);
        ParcelWriter.writeString(parcel, 4, this.gmpAppId);
        ParcelWriter.writeString(parcel, 5, this.appVersion);
        // Fixed-width fields get an explicit header carrying their payload size: 8 for each long,
        // as here, and 4 for each int or boolean.
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.firstOpenTime);
        ParcelWriter.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.lastOpenTime);
        ParcelWriter.writeString(parcel, 8, this.appStore);
        ParcelWriter.writeHeader(parcel, 9, 4);
        // Booleans travel as ints, 1 for true and 0 for false, each under a 4-byte header.
        parcel.writeInt(this.analyticsEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.adsEnabled ? 1 : 0);
        // installTime is written under id 11, after the flags, although it comes earlier in the
        // first constructor's parameters; the ids, not the declaration order, decide where a field
        // lands.
        ParcelWriter.writeHeader(parcel, 11, 8);
        parcel.writeLong(this.installTime);
        ParcelWriter.writeString(parcel, 12, this.appIdentifier);
        // Ids are not contiguous: 13, 17, 19, 20, 24 and 33 are never written, so a reader has to
        // find fields by id rather than by position.
        ParcelWriter.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.sessionId);
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.sessionNumber);
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.debugMode ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.consentGranted ? 1 : 0);
        // When this is null no header is written at all, unlike the primitive fields, which are
        // always present.
        Boolean adStorageConsent = this.adStorageConsent;
        if (adStorageConsent != null) {
            ParcelWriter.writeHeader(parcel, 21, 4);
            parcel.writeInt(adStorageConsent.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeHeader(parcel, 22, 8);
        parcel.writeLong(this.sessionTimeout);
        List eventNames = this.eventNames;
        if (eventNames != null) {
            // The string list sits in its own nested variable-length block under id 23, so its
            // size is recorded apart from the outer block.
            int listHeader = ParcelWriter.beginVariableData(23, parcel);
            parcel.writeStringList(eventNames);
            ParcelWriter.finishVariableData(listHeader, parcel);
        }
        ParcelWriter.writeString(parcel, 25, this.appName);
        ParcelWriter.writeString(parcel, 26, this.osVersion);
        ParcelWriter.writeString(parcel, 27, this.deviceModel);
        ParcelWriter.writeHeader(parcel, 28, 4);
        parcel.writeInt(this.dataCollectionEnabled ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 29, 8);
        parcel.writeLong(this.lastEventTime);
        ParcelWriter.writeHeader(parcel, 30, 4);
        parcel.writeInt(this.sgtmVersion);
        ParcelWriter.writeString(parcel, 31, this.region);
        ParcelWriter.writeHeader(parcel, 32, 4);
        parcel.writeInt(this.platformType);
        ParcelWriter.writeHeader(parcel, 34, 8);
        parcel.writeLong(this.minimumSessionDuration);
        ParcelWriter.writeString(parcel, 35, this.locale);
        ParcelWriter.writeString(parcel, 36, this.timeZone);
        ParcelWriter.writeHeader(parcel, 37, 8);
        parcel.writeLong(this.firstTouchTime);
        ParcelWriter.writeHeader(parcel, 38, 4);
        parcel.writeInt(this.appVersionPolicy);
        // Closes the outer block opened at the top, using the saved header position.
        ParcelWriter.finishVariableData(header, parcel);
    }

    /**
     * Unchecked constructor: its argument order differs from the first one (installTime follows
     * adsEnabled) and eventNames must be an ArrayList. Nothing is validated and an empty
     * appInstanceId is kept as it is, so values pass through exactly.
     */
    public AppMetadataParcel(String packageName, String appInstanceId, String gmpAppId, String appVersion, long firstOpenTime, long lastOpenTime, String appStore, boolean analyticsEnabled, boolean adsEnabled, long installTime, String appIdentifier, long sessionId, int sessionNumber, boolean debugMode, boolean consentGranted, Boolean adStorageConsent, long sessionTimeout, ArrayList eventNames, String appName, String osVersion, String deviceModel, boolean dataCollectionEnabled, long lastEventTime, int sgtmVersion, String region, int platformType, long minimumSessionDuration, String locale, String timeZone, long firstTouchTime, int appVersionPolicy) {
        super(0);
        this.packageName = packageName;
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
        this.installTime = installTime;
        this.appVersion = appVersion;
        this.firstOpenTime = firstOpenTime;
        this.lastOpenTime = lastOpenTime;
        this.appStore = appStore;
        this.analyticsEnabled = analyticsEnabled;
        this.adsEnabled = adsEnabled;
        this.appIdentifier = appIdentifier;
        this.sessionId = sessionId;
        this.sessionNumber = sessionNumber;
        this.debugMode = debugMode;
        this.consentGranted = consentGranted;
        this.adStorageConsent = adStorageConsent;
        this.sessionTimeout = sessionTimeout;
        this.eventNames = eventNames;
        this.appName = appName;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.lastEventTime = lastEventTime;
        this.sgtmVersion = sgtmVersion;
        this.region = region;
        this.platformType = platformType;
        this.minimumSessionDuration = minimumSessionDuration;
        this.locale = locale;
        this.timeZone = timeZone;
        this.firstTouchTime = firstTouchTime;
        this.appVersionPolicy = appVersionPolicy;
    }
}
