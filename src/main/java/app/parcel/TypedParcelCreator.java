/*
 * Turns Android Parcel data into one of thirty kinds of objects, chosen by the integer given to
 * the constructor, and allocates typed arrays to match. Most branches of createFromParcel read a
 * tagged-field object. The header call gives an end position, then each field header's low 16 bits
 * pick a field. Known ids are decoded into locals that start at defaults, other ids are skipped,
 * and the end position is checked before the object is built from the locals. A few branches
 * instead read raw values in a fixed order, hand the parcel to an existing CREATOR, or rewind so
 * that CREATOR reads the object again. The two static writers emit the tagged layout that the
 * SessionRecord and Entry branches read back.
 */
package app.parcel;

import com.google.android.gms.internal.location.zzd;
import app.parcel.StatusResult;

import util.Checks;

import android.app.PendingIntent;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import app.parcel2.ParcelReader;
import app.parcel2.ParcelWriter;

import app.analytics.service.AppMetadataParcel;
import app.analytics.service.BundleHolder;
import app.analytics.service.CompositeEntry;
import app.analytics.service.Entry;
import app.analytics.service.EntryList;
import app.analytics.service.ExtrasHolder;
import app.analytics.service.IntegerList;
import app.analytics.service.PayloadEntry;
import app.analytics.service.SessionRecord;
import app.analytics.service.TimeWindow;
import app.analytics.service.TimedTag;

import layout.ViewLayoutParams;
import layout.SizeParams;
import geo.GeoBounds;
import geo.Point3D;
import location.ActivityItem;
import location.ActivityFlags;
import location.FlagResult;
import places.PlaceInfo;
import widget.LabelInfo;
import common.ActionInfo;
import common.NamedTrigger;
import common.ToggleInfo;

/**
 * One instance serves one kind of object. The same type value drives both createFromParcel and
 * newArray, so the two switches must keep the same numbering: type 17 builds a Scope and allocates
 * Scope[], and a case added to one switch needs its partner in the other.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    
    // Selects which parcelable this creator builds and which array type it allocates.
    public final int type;
    
    /**
     * Any int is accepted. Values outside 0 to 28, negatives included, reach the default branches
     * and produce AppMetadataParcel objects and arrays, not an error.
     */
    public TypedParcelCreator(final int type) {
        this.type = type;
    }
    
    /**
     * Each branch starts at the parcel's current data position and moves it forward. Callers that
     * read several objects in a row therefore depend on each branch consuming only its own
     * object's bytes.
     */
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        
        // A switch expression: every branch yields the built object, and the default branch covers
        // all types not listed.
        return switch (this.type) {
            case 0 -> {
                Status status = null;
                
                // The returned int is used as the position where this object's fields end; the
                // loop below keeps reading field headers until the data position reaches it.
                final int parcelItemID = ParcelReader.validateObjectHeader(parcel);
                
                while (parcel.dataPosition() < parcelItemID) {
                    // Each field starts with one int header. It is kept whole because the
                    // ParcelReader calls take it along with the parcel to read the field's
                    // payload.
                    final int chunk = parcel.readInt();
                    
                    // Casting to char keeps the low 16 bits of the header, which select the field,
                    // so a header of 65537 gives field 1.
                    switch ((char) chunk) {
                        case 1 -> status = (Status) ParcelReader.createParcelable(parcel, chunk, Status.CREATOR);
                        // Ids with no case are stepped over through the header, so a field this
                        // reader does not know is passed by, not misread as the next field.
                        default -> ParcelReader.skipUnknownField(chunk, parcel);
                    }
                    
                }
                
                // Runs after the loop with the same end position, so it sees where reading
                // actually stopped compared with where the object should end.
                ParcelReader.ensureAtEnd(parcelItemID, parcel);
                // status stays null when field 1 never appears, and the result is built with that
                // null.
                yield new StatusResult(status);
            }
            case 1 -> {
                // Positional, not tagged: the values follow one another with no ids or lengths, so
                // the reads below must keep the writer's exact order, and moving one line shifts
                // every later value.
                final ViewLayoutParams sp = new ViewLayoutParams(-2, -2);
                
                sp.weight = 0;
                sp.weightSum = 1;
                sp.gravity = -1;
                sp.aspectRatio = -1;
                sp.maxWidth = 16777215;
                sp.maxHeight = 16777215;
                
                // Read order is weight, weightSum, gravity, aspectRatio, then the four size
                // limits; floats and ints alternate, so swapping two reads of different types
                // would misread both.
                sp.weight = parcel.readFloat();
                sp.weightSum = parcel.readFloat();
                sp.gravity = parcel.readInt();
                sp.aspectRatio = parcel.readFloat();
                sp.minWidth = parcel.readInt();
                sp.minHeight = parcel.readInt();
                sp.maxWidth = parcel.readInt();
                sp.maxHeight = parcel.readInt();
                // A single byte; any nonzero value counts as true, so 1 and 255 both set
                // wrapBefore.
                sp.wrapBefore = parcel.readByte() != 0;
                // The four margins come in the order bottom, left, right, top, not the usual left,
                // top, right, bottom.
                sp.bottomMargin = parcel.readInt();
                sp.leftMargin = parcel.readInt();
                sp.rightMargin = parcel.readInt();
                sp.topMargin = parcel.readInt();
                // height is read before width, and both come last, after the margins, replacing
                // the -2, -2 given to the constructor.
                sp.height = parcel.readInt();
                sp.width = parcel.readInt();

                yield sp;
            }
            case 2 -> {
                final SizeParams s = new SizeParams();
                
                // Two ints read positionally, first then second; no header or bounds check
                // surrounds them.
                s.first = parcel.readInt();
                s.second = parcel.readInt();
                yield s;
            }
            case 3 -> {
                // Four doubles are read into locals before the call, which keeps the wire order
                // equal to the constructor order left, top, right, bottom.
                final double left = parcel.readDouble();
                final double top = parcel.readDouble();
                final double right = parcel.readDouble();
                final double bottom = parcel.readDouble();
                yield new GeoBounds(left, top, right, bottom);
            }
            case 4 -> {
                final Point3D pt = new Point3D();
                pt.altitude = 0;
                // Wire order is latitude, longitude, altitude, each a raw double with no field
                // header.
                pt.latitude = parcel.readDouble();
                pt.longitude = parcel.readDouble();
                pt.altitude = parcel.readDouble();
                yield pt;
            }
            // The versioned-parcelable CREATOR reads this object itself from the current position,
            // with no header handling here.
            case 5 -> ParcelImpl.CREATOR.createFromParcel(parcel);
            case 6 -> {
                // Where the object starts: its CREATOR builds it from there (the constructor is not public).
                int start = parcel.dataPosition();
                // The locals start at the defaults that stand when a field is absent: numbers 0,
                // references null.
                int version = 0;
                String id = null;
                String tokenId = null;
                String debugEmail = null;
                String name = null;
                Uri uri = null;
                String accessToken = null;
                long tokenExpiryTime = 0L;
                String obfuscatedIdentifier = null;
                ArrayList scopes = null;
                String firstName = null;
                String lastName = null;
                // End position of the account object, used for this walk through its fields.
                final int parcelItemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < parcelItemID) {
                    final int chunk = parcel.readInt();

                    // Field ids 1 to 12 each map to one local; ids 6 and 10 are nested objects
                    // built through the Uri CREATOR and a typed list of Scope elements.
                    switch((char)chunk) {
                        case 1:
                            version = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            id = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            tokenId = ParcelReader.createString(chunk, parcel);
                            break;
                        case 4:
                            debugEmail = ParcelReader.createString(chunk, parcel);
                            break;
                        case 5:
                            name = ParcelReader.createString(chunk, parcel);
                            break;
                        case 6:
                            uri = (Uri) ParcelReader.createParcelable(parcel, chunk, Uri.CREATOR);
                            break;
                        case 7:
                            accessToken = ParcelReader.createString(chunk, parcel);
                            break;
                        case 8:
                            // Field 8 is the one long in this object; tokenExpiryTime stays 0 when
                            // it is absent.
                            tokenExpiryTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 9:
                            obfuscatedIdentifier = ParcelReader.createString(chunk, parcel);
                            break;
                        case 10:
                            // Builds an ArrayList whose elements come from Scope.CREATOR, the same
                            // type the case 17 branch produces.
                            scopes = ParcelReader.createTypedList(parcel, chunk, Scope.CREATOR);
                            break;
                        case 11:
                            firstName = ParcelReader.createString(chunk, parcel);
                            break;
                        case 12:
                            lastName = ParcelReader.createString(chunk, parcel);
                            break;
                        default:
                            // Unknown ids are stepped over here as well, so the walk reaches the
                            // end position even when fields beyond 12 are present.
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                // Checked before the rewind, so the end position is compared with where this walk
                // stopped, not with where the CREATOR later stops.
                ParcelReader.ensureAtEnd(parcelItemID, parcel);
                    // The account is built by its CREATOR, which reads the same fields 1 to 12 again.
                    parcel.setDataPosition(start);
                    // The CREATOR starts again from the rewound start position, where the object
                    // header is, and its result is the value this branch yields.
                    yield GoogleSignInAccount.CREATOR.createFromParcel(parcel);
            }
            case 7 -> {
                // Where the object starts: its CREATOR builds it from there (the constructor is not public).
                int start = parcel.dataPosition();
                // The start position was taken before this header read, so the rewind below lands
                // on the header again.
                final int itemID = ParcelReader.validateObjectHeader(parcel);
                // workSource starts as an empty WorkSource, not null, so it is still non-null when
                // field 16 is absent.
                WorkSource workSource = new WorkSource();
                zzd requestMetadata = null;
                // Defaults used when the matching field is absent: priority 102, interval 3600000
                // and fastestInterval 600000.
                int priority = 102;
                long interval = 3600000L;
                long fastestInterval = 600000L;
                boolean waitForAccurate = false;
                // numUpdates, expirationTime and durationMillis default to the largest int or
                // long, so an absent field leaves them at the top of their range.
                int numUpdates = Integer.MAX_VALUE;
                long expirationTime = Long.MAX_VALUE;
                float smallestDisplacement = 0.0F;
                long maxWaitTime = 0L;
                long durationMillis = Long.MAX_VALUE;
                // maxUpdateAge defaults to -1, unlike maxWaitTime, which defaults to 0.
                long maxUpdateAge = -1L;
                int granularity = 0;
                int throttleBehavior = 0;
                boolean bypass = false;

                while (parcel.dataPosition() < itemID) {
                    final int chunk = parcel.readInt();

                    // Ids 4 and 14 have no case here and go to the skip, the same as any id above
                    // 17.
                    switch ((char) chunk) {
                        case 1:
                            priority = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            interval = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 3:
                            fastestInterval = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 5:
                            expirationTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 6:
                            numUpdates = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 7:
                            // Field 7 is read by hand: the header and the 4 bytes a float needs go
                            // to checkFieldSize first, then a raw float is read.
                            ParcelReader.checkFieldSize(parcel, chunk, 4);
                            smallestDisplacement = parcel.readFloat();
                            break;
                        case 8:
                            maxWaitTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 9:
                            // Fields 9 and 15 are the two booleans in this object; both stay false
                            // when absent.
                            waitForAccurate = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 10:
                            durationMillis = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 11:
                            maxUpdateAge = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 12:
                            granularity = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 13:
                            throttleBehavior = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 15:
                            bypass = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 16:
                            // Replaces the empty default WorkSource only when field 16 is present.
                            workSource = (WorkSource) ParcelReader.createParcelable(parcel, chunk, WorkSource.CREATOR);
                            break;
                        case 17:
                            // requestMetadata is built through the CREATOR of its own type and
                            // stays null without field 17.
                            requestMetadata = (zzd) ParcelReader.createParcelable(parcel, chunk, zzd.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }
                // Same end check as the other tagged branches, done before the rewind so it
                // measures this walk.
                ParcelReader.ensureAtEnd(itemID, parcel);
                // The request is built by its CREATOR, which reads the same fields again.
                parcel.setDataPosition(start);
                // Reads from the rewound start, header included, and its result is what this
                // branch yields.
                yield LocationRequest.CREATOR.createFromParcel(parcel);
            }
            case 8 -> {
                ActivityFlags activityFlags = null;
                Status status = null;
                // Two nested objects: field 1 holds a Status and field 2 holds the flags object
                // that case 9 decodes.
                final int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    final int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            status = (Status) ParcelReader.createParcelable(parcel, chunk, Status.CREATOR);
                            break;
                        case 2:
                            // Nested objects are built through the element type's CREATOR, which
                            // reads from the current position inside this field.
                            activityFlags = (ActivityFlags) ParcelReader.createParcelable(parcel, chunk, ActivityFlags.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constructor takes status first and then the flags, the reverse of the order
                // the locals are declared in.
                yield new FlagResult(status, activityFlags);
            }
            case 9 -> {
                boolean isHvecCollectionRequested = false;
                boolean isHvecCollectionEnabled = false;
                boolean isFlutterVersionEnabled = false;
                boolean isFlutterVersionCollectionRequested = false;
                boolean extraFlag = false;
                boolean lastFlag = false;

                // Six boolean fields with ids 1 to 6, each false when absent.
                final int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    final int chunk = parcel.readInt();

                    // The ids follow the constructor order, so field 1 becomes the first argument
                    // and field 6 the last.
                    switch ((char) chunk) {
                        case 1:
                            isHvecCollectionRequested = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 2:
                            isHvecCollectionEnabled = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 3:
                            isFlutterVersionEnabled = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 4:
                            isFlutterVersionCollectionRequested = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 5:
                            extraFlag = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 6:
                            lastFlag = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // All six values go to the constructor in id order; any of them may be the false
                // default.
                yield new ActivityFlags(isHvecCollectionRequested, isHvecCollectionEnabled, isFlutterVersionEnabled, isFlutterVersionCollectionRequested, extraFlag, lastFlag);
            }
            case 10 -> {
                ArrayList list = null;
                long time = 0L;
                long elapsedTime = 0L;
                // detectorInfo defaults to 0 and extras to null; only the list and the two times
                // are checked below.
                int detectorInfo = 0;
                Bundle extras = null;

                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            // Field 1 is a typed list of the ActivityItem objects that case 11
                            // decodes.
                            list = ParcelReader.createTypedList(parcel, chunk, ActivityItem.CREATOR);
                            break;
                        case 2:
                            time = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 3:
                            elapsedTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 4:
                            detectorInfo = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 5:
                            // Field 5 is read as a Bundle; extras stays null when it is absent.
                            extras = ParcelReader.createBundle(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constraints are checked here before the result is built.
                ActivityRecognitionResult result;

                // The flag starts true and is cleared for a null list or an empty list. A missing
                // field 1 and an empty list give the same false.
                boolean activitiesNonEmpty = true;
                if (list == null || list.isEmpty()) {
                    activitiesNonEmpty = false;
                }

                // Checks.require gets the message and the flag; the non-empty rule is checked
                // before the times.
                Checks.require("Must have at least 1 detected activity", activitiesNonEmpty);

                boolean bothTimesSet = true;
                // Both times must be positive. For example, time 1000 with elapsedTime 0 gives
                // false, and so does a negative time. Only when both are above 0 does the flag
                // stay true.
                if (time <= 0L || elapsedTime <= 0L) {
                    bothTimesSet = false;
                }

                // This check runs second, after the list check, and only after both checks does
                // the constructor run.
                Checks.require("Must set times", bothTimesSet);

                // The result is built only after both checks pass.
                result = new ActivityRecognitionResult(list, time, elapsedTime, detectorInfo, extras);
                yield result;
            }
            case 11 -> {
                int activityType = 0;
                int level = 0;
                // Two int fields: id 1 is the activity type and id 2 the level, both 0 when
                // absent.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            activityType = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            level = ParcelReader.readInt(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // Built from the two ints, type first and then level.
                yield new ActivityItem(activityType, level);
            }
            case 12 -> {
                PlaceInfo pi = new PlaceInfo();
                // Positional, not tagged: a Location followed by an Address, each read through
                // readParcelable with its own class's loader.
                pi.location = parcel.<Location>readParcelable(Location.class.getClassLoader());
                // The Address read comes after the Location read, so the writer must put them in
                // that order.
                pi.address = parcel.<Address>readParcelable(Address.class.getClassLoader());
                yield pi;
            }
            case 13 -> {
                // The constructor receives the parcel, and the six values below are then read
                // positionally and assigned one after another.
                LabelInfo labelInfo = new LabelInfo(parcel);

                labelInfo.name = parcel.readString();
                labelInfo.value = parcel.readFloat();
                // enabled is true only for an int of exactly 1, so 2 or -1 give false. This
                // differs from the byte check in case 1, where any nonzero byte is true.
                labelInfo.enabled = parcel.readInt() == 1;
                labelInfo.path = parcel.readString();
                // mode and count are the last two ints, read after path.
                labelInfo.mode = parcel.readInt();
                labelInfo.count = parcel.readInt();
                yield labelInfo;
            }
            case 14 -> {
                int version = 0;
                int statusCode = 0;
                PendingIntent pendingIntent = null;
                String message = null;
                // Four fields: version, status code, a PendingIntent and a message.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            version = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            statusCode = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 3:
                            // Field 3 is built through PendingIntent.CREATOR and stays null when
                            // absent.
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, chunk, PendingIntent.CREATOR);
                            break;
                        case 4:
                            message = ParcelReader.createString(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // Built in id order: version, statusCode, pendingIntent, message.
                yield new ActionInfo(version, statusCode, pendingIntent, message);
            }
            case 15 -> {
                String name = null;
                int level = 0;
                // version defaults to -1 when field 3 is absent, while level defaults to 0.
                long version = -1L;
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();
                    switch ((char) chunk) {
                        case 1:
                            name = ParcelReader.createString(chunk, parcel);
                            break;
                        case 2:
                            level = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 3:
                            // Field 3 is a long, so it goes through readLong, not readInt.
                            version = ParcelReader.readLong(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // Built in id order: name, level, version.
                yield new NamedTrigger(name, level, version);
            }
            case 16 -> {
                boolean enabled = false;
                int code = 0;
                String label = null;
                int version = 0;

                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        // Wire ids are 1 enabled, 2 label, 3 code and 4 version. This differs from
                        // the constructor order below.
                        case 1:
                            enabled = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 2:
                            label = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            code = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 4:
                            version = ParcelReader.readInt(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constructor order is code, version, label, enabled, the reverse of the wire
                // ids 3, 4, 2, 1, so the arguments are placed by name, not by id.
                yield new ToggleInfo(code, version, label, enabled);
            }
            case 17 -> {
                int version = 0;
                String name = null;

                // Fields 1 and 2 are read; field 2 holds the name.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            version = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            name = ParcelReader.createString(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // name stays null when field 2 is absent.
                yield new Scope(name);
            }
            case 18 -> {
                String message = null;
                PendingIntent pendingIntent = null;
                ActionInfo actionInfo = null;
                int statusCode = 0;

                // Field 4 nests an ActionInfo, the type that case 14 decodes.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            // Field 1 holds the code; the message is field 2 and the PendingIntent
                            // field 3.
                            statusCode = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            message = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, chunk, PendingIntent.CREATOR);
                            break;
                        case 4:
                            // Built through ActionInfo.CREATOR, which reads the nested object from
                            // its place inside field 4.
                            actionInfo = (ActionInfo) ParcelReader.createParcelable(parcel, chunk, ActionInfo.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // statusCode is 0 when field 1 is absent. The other arguments are then null; actionInfo is not kept.
                yield new Status(statusCode, message, pendingIntent);
            }
            case 19 -> {
                int count = 0;
                long start = 0;
                long end = 0;
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    // itemID2 here is the field header, the same role chunk plays in the other
                    // branches.
                    int itemID2 = parcel.readInt();

                    // Ids 1 start, 2 count and 3 end; start and end are longs and count is an int.
                    switch ((char) itemID2) {
                        case 1:
                            start = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 2:
                            count = ParcelReader.readInt(itemID2, parcel);
                            break;
                        case 3:
                            end = ParcelReader.readLong(itemID2, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(itemID2, parcel);
                            break;
                    }

                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constructor order start, count, end matches the ids 1, 2 and 3.
                yield new TimeWindow(start, count, end);
            }
            case 20 -> {
                String key = null;
                String origin = null;
                SessionRecord record = null;
                long creationTime = 0;
                boolean active = false;
                String triggerName = null;
                Entry triggerEntry = null;
                long triggerTimeout = 0;
                Entry timeoutEntry = null;
                long timeToLive = 0;
                Entry expiryEntry = null;

                // No case 1 exists below, so a field with id 1 goes to the skip like any unknown
                // id.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 2:
                            key = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            origin = ParcelReader.createString(chunk, parcel);
                            break;
                        case 4:
                            // Field 4 nests a SessionRecord, the type that case 28 decodes and
                            // writeRecordToParcel writes.
                            record = (SessionRecord) ParcelReader.createParcelable(parcel, chunk, SessionRecord.CREATOR);
                            break;
                        case 5:
                            creationTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 6:
                            active = ParcelReader.readBoolean(chunk, parcel);
                            break;
                        case 7:
                            triggerName = ParcelReader.createString(chunk, parcel);
                            break;
                        case 8:
                            // Fields 8, 10 and 12 each hold an Entry, the type case 23 decodes;
                            // each stays null when absent.
                            triggerEntry = (Entry) ParcelReader.createParcelable(parcel, chunk, Entry.CREATOR);
                            break;
                        case 9:
                            // Fields 9 and 11 are longs that sit between the Entry fields and
                            // default to 0.
                            triggerTimeout = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 10:
                            timeoutEntry = (Entry) ParcelReader.createParcelable(parcel, chunk, Entry.CREATOR);
                            break;
                        case 11:
                            timeToLive = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 12:
                            expiryEntry = (Entry) ParcelReader.createParcelable(parcel, chunk, Entry.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);

                // The eleven arguments follow the field ids 2 to 12 in order.
                yield new CompositeEntry(key, origin, record, creationTime, active, triggerName, triggerEntry, triggerTimeout, timeoutEntry, timeToLive, expiryEntry);
            }
            case 21 -> {
                Bundle bundle = null;
                // Holds a single Bundle in field 1.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int itemID2 = parcel.readInt();

                    switch ((char) itemID2) {
                        case 1:
                            // The Bundle sits in field 1 here, while the case 22 holder keeps its
                            // Bundle in field 2; the two ids must not be mixed.
                            bundle = ParcelReader.createBundle(itemID2, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(itemID2, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                yield new ExtrasHolder(bundle);
            }
            case 22 -> {
                Bundle bundle = null;
                // Holds a single Bundle, read from field 2 only.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 2:
                            // Field 2, unlike the field 1 used by case 21.
                            bundle = ParcelReader.createBundle(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(itemID, parcel);
                // bundle is null when field 2 is absent.
                yield new BundleHolder(bundle);
            }
            case 23 -> {
                long timestamp = 0;
                String key = null;
                BundleHolder holder = null;
                String tag = null;
                // The field ids are 2 to 5; id 1 has no case and goes to the skip.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 2:
                            key = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            // Field 3 nests the holder that case 22 decodes, which
                            // writeEntryToParcel writes with writeParcelable.
                            holder = (BundleHolder) ParcelReader.createParcelable(parcel, chunk, BundleHolder.CREATOR);
                            break;
                        case 4:
                            tag = ParcelReader.createString(chunk, parcel);
                            break;
                        case 5:
                            // Field 5 is the long timestamp, written last by writeEntryToParcel
                            // with an 8-byte header.
                            timestamp = ParcelReader.readLong(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constructor order key, holder, tag, timestamp matches the ids 2, 3, 4, 5.
                yield new Entry(key, holder, tag, timestamp);
            }
            case 24 -> {
                long timestamp = 0;
                String tag = null;
                int count = 0;
                // Three fields: id 1 tag, id 2 timestamp and id 3 count.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            tag = ParcelReader.createString(chunk, parcel);
                            break;
                        case 2:
                            timestamp = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 3:
                            count = ParcelReader.readInt(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The constructor takes the timestamp first, then the tag and count, not the id
                // order 1, 2, 3.
                yield new TimedTag(timestamp, tag, count);
            }
            case 25 -> {
                long timestamp = 0;
                byte[] data = null;
                String name = null;
                Bundle bundle = null;
                int count = 0;
                long duration = 0;
                String tag = null;
                // Seven fields with ids 1 to 7, passed to the constructor in id order.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            timestamp = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 2:
                            // Field 2 is a byte array and stays null when absent.
                            data = ParcelReader.createByteArray(chunk, parcel);
                            break;
                        case 3:
                            name = ParcelReader.createString(chunk, parcel);
                            break;
                        case 4:
                            // Field 4 is a Bundle read through createBundle.
                            bundle = ParcelReader.createBundle(chunk, parcel);
                            break;
                        case 5:
                            count = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 6:
                            duration = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 7:
                            tag = ParcelReader.createString(chunk, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // The arguments follow the ids 1 to 7.
                yield new PayloadEntry(timestamp, data, name, bundle, count, duration, tag);
            }
            case 26 -> {
                ArrayList arr = null;

                // A single field, id 1, holding a list of ints read by hand.
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int itemID2 = parcel.readInt();

                    switch ((char) itemID2) {
                        case 1:
                            // readSize gives the field's byte length, which is the value the
                            // position is advanced by below.
                            int len = ParcelReader.readSize(itemID2, parcel);
                            // pos marks where the field's payload starts, after its header.
                            int pos = parcel.dataPosition();
                            // A length of 0 means a null list, not an empty one. The break leaves
                            // the switch, so nothing more is read for this field.
                            if (len == 0) {
                                arr = null;
                                break;
                            }

                            arr  = new ArrayList();

                            // The payload starts with the element count, followed by that many
                            // ints.
                            int arrSize = parcel.readInt();

                            for (int i = 0; i < arrSize; ++i) {
                                // Each int is boxed into the raw ArrayList.
                                arr.add(parcel.readInt());
                            }

                            // Jumps to the end of the field no matter how many bytes the loop
                            // read. For example, with len 12 and a count of 2, the count and two
                            // ints use 12 bytes, and the position ends at pos + 12.
                            parcel.setDataPosition(pos + len);
                            break;
                        default:
                            ParcelReader.skipUnknownField(itemID2, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // arr is null when field 1 is absent or has length 0.
                yield new IntegerList(arr);
            }
            case 27 -> {
                ArrayList arr = null;
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int itemID2 = parcel.readInt();

                    switch ((char) itemID2) {
                        case 1:
                            // Field 1 is a typed list whose elements come from the CREATOR of the
                            // case 25 type.
                            arr = ParcelReader.createTypedList(parcel, itemID2, PayloadEntry.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(itemID2, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                yield new EntryList(arr);
            }
            case 28 -> {
                int id = 0;
                String name = null;
                long startTime = 0;
                // endTime, value and score are boxed so they can be null when their field is
                // absent or has zero length.
                Long endTime = null;
                Float value = null;
                String source = null;
                String target = null;
                Double score = null;
                int itemID = ParcelReader.validateObjectHeader(parcel);

                while (parcel.dataPosition() < itemID) {
                    int chunk = parcel.readInt();

                    switch ((char) chunk) {
                        case 1:
                            id = ParcelReader.readInt(chunk, parcel);
                            break;
                        case 2:
                            name = ParcelReader.createString(chunk, parcel);
                            break;
                        case 3:
                            startTime = ParcelReader.readLong(chunk, parcel);
                            break;
                        case 4:
                            // A zero length means the value is null. Otherwise checkSize gets the
                            // length and the 8 bytes of a long before the raw read.
                            // writeRecordToParcel writes this field with size 8 only for a
                            // non-null endTime.
                            int len = ParcelReader.readSize(chunk, parcel);
                            if (len == 0) {
                                endTime = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, len, 8);
                            endTime = parcel.readLong();
                            break;
                        case 5:
                            // len was declared in the case 4 arm; old-style case labels share one
                            // block scope, so cases 5 and 8 assign it without redeclaring it.
                            len = ParcelReader.readSize(chunk, parcel);
                            if (len == 0) {
                                value = null;
                                break;
                            }
                            // 4 bytes for a float. As with the other two boxed fields, a zero
                            // length gives null.
                            ParcelReader.checkSize(parcel, len, 4);
                            value = parcel.readFloat();
                            break;
                        case 6:
                            source = ParcelReader.createString(chunk, parcel);
                            break;
                        case 7:
                            target = ParcelReader.createString(chunk, parcel);
                            break;
                        case 8:
                            // Field 8 repeats the case 4 pattern with a double: zero length gives
                            // null, otherwise an 8-byte check and a raw read.
                            len = ParcelReader.readSize(chunk, parcel);
                            if (len == 0) {
                                score = null;
                                break;
                            }
                            ParcelReader.checkSize(parcel, len, 8);

                            score = parcel.readDouble();
                            break;
                        default:
                            ParcelReader.skipUnknownField(chunk, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);
                // Built in id order 1 to 8, with the three boxed values passed as they are, null
                // included.
                yield new SessionRecord(id, name, startTime, endTime, value, source, target, score);
            }
            default -> {
                String packageName = null;
                String appInstanceId = null;
                String gmpAppId = null;
                String appVersion = null;
                long appVersionId = 0L;
                long firebaseInstallationId = 0L;
                String appStore = null;
                boolean collectionEnabled = true;
                boolean publisherAnalyticsConsentGranted = false;
                // startTimestamp defaults to -2147483648, the smallest int widened to long, not to
                // 0.
                long startTimestamp = -2147483648L;
                String appIdentifier = null;
                long installTime = 0L;
                int versionCode = 0;
                boolean personalizationAllowed = true;
                boolean ephemeral = false;
                Boolean adStorageConsent = null;
                long updateTime = 0L;
                ArrayList<String> consentedServices = null;
                // These strings default to the empty string, so they are "" when their field is
                // absent, while the other strings default to null.
                String disableExperiments = "";
                String disableRegistration = "";
                String sourceTag = null;
                boolean backgroundAllowed = false;
                long backgroundTime = 0L;
                // percentage defaults to 100, and collectionEnabled and personalizationAllowed
                // default to true; every other field defaults to 0, false, null or "".
                int percentage = 100;
                String consentFlags = "";
                int attributionModel = 0;
                long registrationTime = 0L;
                String secondaryId = null;
                String extraConfig = "";
                long lastSyncTime = 0L;
                int statusFlags = 0;

                int itemID = ParcelReader.validateObjectHeader(parcel);
                while (parcel.dataPosition() < itemID) {
                    int itemID2 = parcel.readInt();

                    // Ids 1, 13, 17, 19, 20, 24 and 33 have no case and go to the skip.
                    switch ((char) itemID2) {
                        case 2:
                            packageName = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 3:
                            appInstanceId = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 4:
                            gmpAppId = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 5:
                            appVersion = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 6:
                            appVersionId = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 7:
                            firebaseInstallationId = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 8:
                            appStore = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 9:
                            collectionEnabled = ParcelReader.readBoolean(itemID2, parcel);
                            break;
                        case 10:
                            publisherAnalyticsConsentGranted = ParcelReader.readBoolean(itemID2, parcel);
                            break;
                        case 11:
                            startTimestamp = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 12:
                            appIdentifier = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 14:
                            installTime = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 15:
                            versionCode = ParcelReader.readInt(itemID2, parcel);
                            break;
                        case 16:
                            personalizationAllowed = ParcelReader.readBoolean(itemID2, parcel);
                            break;
                        case 18:
                            ephemeral = ParcelReader.readBoolean(itemID2, parcel);
                            break;
                        case 21:
                            // A zero length gives null, which keeps a missing answer apart from
                            // false. Otherwise one int is read after a 4-byte check, and any
                            // nonzero int is true.
                            int length = ParcelReader.readSize(itemID2, parcel);
                            if (length == 0) {
                                adStorageConsent = null;
                                break;
                            }

                            ParcelReader.checkSize(parcel, length, 4);
                            adStorageConsent = parcel.readInt() != 0;
                            break;
                        case 22:
                            updateTime = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 23:
                            // length was declared in case 21 and is reused here through the
                            // switch's shared scope.
                            length = ParcelReader.readSize(itemID2, parcel);
                            // Taken after the size is read, so position + length is the end of
                            // this field's payload.
                            int position = parcel.dataPosition();
                            if (length == 0) {
                                consentedServices = null;
                                break;
                            }

                            // Reads a string list, then the position is set to the field's end, so
                            // the next header is read from the end the size gives.
                            consentedServices = parcel.createStringArrayList();
                            parcel.setDataPosition(position + length);
                            break;
                        case 25:
                            disableExperiments = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 26:
                            disableRegistration = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 27:
                            sourceTag = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 28:
                            backgroundAllowed = ParcelReader.readBoolean(itemID2, parcel);
                            break;
                        case 29:
                            backgroundTime = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 30:
                            percentage = ParcelReader.readInt(itemID2, parcel);
                            break;
                        case 31:
                            consentFlags = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 32:
                            attributionModel = ParcelReader.readInt(itemID2, parcel);
                            break;
                        case 34:
                            registrationTime = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 35:
                            secondaryId = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 36:
                            extraConfig = ParcelReader.createString(itemID2, parcel);
                            break;
                        case 37:
                            lastSyncTime = ParcelReader.readLong(itemID2, parcel);
                            break;
                        case 38:
                            statusFlags = ParcelReader.readInt(itemID2, parcel);
                            break;
                        default:
                            ParcelReader.skipUnknownField(itemID2, parcel);
                            break;
                    }
                }

                ParcelReader.ensureAtEnd(itemID, parcel);

                // Arguments follow the locals' declaration order, which follows the field ids from
                // 2 to 38 with the gaps left out.
                yield new AppMetadataParcel(
                        packageName,
                        appInstanceId,
                        gmpAppId,
                        appVersion,

                        appVersionId,
                        firebaseInstallationId,

                        appStore,
                        collectionEnabled,
                        publisherAnalyticsConsentGranted,

                        startTimestamp,
                        appIdentifier,
                        installTime,

                        versionCode,
                        personalizationAllowed,
                        ephemeral,

                        adStorageConsent,
                        updateTime,
                        consentedServices,

                        disableExperiments,
                        disableRegistration,
                        sourceTag,

                        backgroundAllowed,
                        backgroundTime,
                        percentage,

                        consentFlags,
                        attributionModel,
                        registrationTime,

                        secondaryId,
                        extraConfig,
                        lastSyncTime,
                        statusFlags);
            }
        };
    }
    
    /**
     * The same type value selects the element type as in createFromParcel; a negative size makes
     * Java throw NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(final int size) {
        return switch (this.type) {
            case 0 -> new StatusResult[size];
            case 1 -> new ViewLayoutParams[size];
            case 2 -> new SizeParams[size];
            case 3 -> new GeoBounds[size];
            case 4 -> new Point3D[size];
            case 5 -> new ParcelImpl[size];
            case 6 -> new GoogleSignInAccount[size];
            case 7 -> new LocationRequest[size];
            case 8 -> new FlagResult[size];
            case 9 -> new ActivityFlags[size];
            case 10 -> new ActivityRecognitionResult[size];
            case 11 -> new ActivityItem[size];
            case 12 -> new PlaceInfo[size];
            case 13 -> new LabelInfo[size];
            case 14 -> new ActionInfo[size];
            case 15 -> new NamedTrigger[size];
            case 16 -> new ToggleInfo[size];
            case 17 -> new Scope[size];
            case 18 -> new Status[size];
            case 19 -> new TimeWindow[size];
            case 20 -> new CompositeEntry[size];
            case 21 -> new ExtrasHolder[size];
            case 22 -> new BundleHolder[size];
            case 23 -> new Entry[size];
            case 24 -> new TimedTag[size];
            case 25 -> new PayloadEntry[size];
            case 26 -> new IntegerList[size];
            case 27 -> new EntryList[size];
            case 28 -> new SessionRecord[size];
            default -> new AppMetadataParcel[size];
        };
    }

    // Writes a SessionRecord as a safe-parcel object; null endTime and score are left out.
    public static void writeRecordToParcel(SessionRecord sessionRecord, Parcel out) {
        // The int returned here is passed to finishObjectHeader at the end, so the two calls must
        // stay paired around all field writes.
        int data = ParcelWriter.beginObjectHeader(20293, out);
        
        // Each fixed-size field is a header with the id and byte size, followed by the raw value:
        // 4 bytes for the int id in field 1.
        ParcelWriter.writeHeader(out, 1, 4);
        out.writeInt(sessionRecord.id);
        
        // writeString takes the field id and the value; the name goes to field 2, matching the
        // reader's createString for id 2.
        ParcelWriter.writeString(out, 2, sessionRecord.name);
        
        // Field 3 takes 8 bytes for the long startTime.
        ParcelWriter.writeHeader(out, 3, 8);
        out.writeLong(sessionRecord.startTime);
        
        Long endTime = sessionRecord.endTime;
        // Read back by case 28, where a missing field 4 leaves endTime null, so null goes through
        // the round trip.
        if (endTime != null) {
            ParcelWriter.writeHeader(out, 4, 8);
            out.writeLong(endTime);
        }
        
        // Fields 6 and 7 follow the reader's ids for source and target.
        ParcelWriter.writeString(out, 6, sessionRecord.source);
        ParcelWriter.writeString(out, 7, sessionRecord.target);
        
        Double score = sessionRecord.score;
        // Field 8 has 8 bytes for a double, matching the reader's 8-byte check for score.
        if (score != null) {
            ParcelWriter.writeHeader(out, 8, 8);
            out.writeDouble(score);
        }
        
        // Completes the object started above, using the value beginObjectHeader returned.
        ParcelWriter.finishObjectHeader(data, out);
    }

    /**
     * Writes an Entry in the layout the case 23 branch reads: field 2 a string, 3 a nested
     * parcelable, 4 a string and 5 a long, with flags passed on to the nested write.
     */
    public static void writeEntryToParcel(Entry item, Parcel out, int flags) {
        int data = ParcelWriter.beginObjectHeader(20293, out);
        
        ParcelWriter.writeString(out, 2, item.name);
        // flags goes only to the nested parcelable in field 3; the other fields do not use it.
        ParcelWriter.writeParcelable(out, 3, item.params, flags);
        ParcelWriter.writeString(out, 4, item.origin);
        
        // The timestamp is the only fixed-size field here, with an 8-byte header followed by the
        // raw long.
        ParcelWriter.writeHeader(out, 5, 8);
        out.writeLong(item.timestamp);
        ParcelWriter.finishObjectHeader(data, out);
    }

}
