/*
 * Decodes parcelled records into one of twenty-eight value types, with the type fixed by the kind
 * given to the constructor: kinds 0 to 26 each have their own branch, and every other kind decodes
 * an ItemDetails. Each branch reads an end position with ParcelReader.readObjectEnd. It then loops
 * over tagged fields until the parcel position reaches that end, keeping the low 16 bits of each
 * header as the field id and passing the whole header to a matching ParcelReader call, or to
 * skipField for ids it does not list. After the loop, ensureAtEnd gets the same end, and the
 * collected values are placed in a new object. Nested values are decoded through other types'
 * CREATORs, and newArray maps the same kinds to array types.
 */
package app.parcel2;

import app.geometry.Contact;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One instance serves one record type. The kind chosen at construction selects both the decoding
 * branch in createFromParcel and the element type in newArray, so the two switches must list the
 * same kind-to-type pairs.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the record type: 0 to 26 pick a specific branch, and any other value, negative ones
     * included, falls to the ItemDetails branch. It is final, so one creator never changes which
     * type it produces.
     */
    public final int kind;
    /**
     * No range check is made here, so an out-of-range kind is accepted and later decoded as
     * ItemDetails.
     */
    public ParcelCreator(int kind){this.kind=kind;}
    /**
     * Reads one record from the current parcel position and returns it as Object, which the caller
     * casts. Fields may arrive in any order, and absent fields keep the defaults set in the locals
     * (0, 0.0, false or null). When an id repeats, the last value read wins, because each case
     * simply reassigns its local.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch repeats the same pattern and differs only in field ids, reader calls and
        // the type built. Ids start at 2 in kinds 0 to 12, in kind 14 and in the default branch,
        // and at 1 in kind 13 and kinds 15 to 26.
        switch (kind) {
            case 0: {
                // The returned int is used as an absolute parcel position: the loop below runs
                // while dataPosition() is below it, so it marks where this record's fields stop.
                int end = ParcelReader.readObjectEnd(parcel);
                int type = 0;
                String address = null;
                String subject = null;
                String body = null;
                // Stops as soon as a read leaves the position at or past end; this loop reads
                // nothing beyond that point.
                while (parcel.dataPosition() < end) {
                    // Each field begins with one int header, and reading it advances the position
                    // to the field's value.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id. For example, a
                    // header of 0x00100003 gives id 3, while the high bits stay in header, which
                    // every reader call below receives whole.
                    char c = (char) header;
                    switch (c) {
						case(2):
						// The reader gets the full header as well as the parcel. A second id 2 in
						// the same record would overwrite this value.
						type=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						address=ParcelReader.readString(header,parcel);
						break;
						case(4):
						subject=ParcelReader.readString(header,parcel);
						break;
						case(5):
						body=ParcelReader.readString(header,parcel);
						break;
						default:
						// Ids this branch does not list, including 0 and 1, go to skipField with
						// the full header instead of stopping the decode, so records that carry
						// extra ids still produce a result.
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                // Runs once the loop has stopped and before the result is built, and receives the
                // same end the loop compared against.
                ParcelReader.ensureAtEnd(end,parcel);
				// Built with the no-argument constructor and public field assignments. type stays
				// 0 and the strings stay null when their ids never appear.
				AccountInfo result = new AccountInfo();
				result.type=type;
				result.address=address;
				result.subject=subject;
				result.body=body;
				return result;
            }
            // Kind 1 reads two doubles under ids 2 and 3; a record with no fields yields a point
            // at 0.0, 0.0.
            case 1: {
                int end = ParcelReader.readObjectEnd(parcel);
                double x = 0.0;
                double y = 0.0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						x=ParcelReader.readDouble(header,parcel);
						break;
						case(3):
						y=ParcelReader.readDouble(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				PointParcelable result = new PointParcelable();
				result.x=x;
				result.y=y;
				return result;
            }
            // Kind 2 reads seven strings under ids 2 to 8. Kind 22 reads the same set under ids 1
            // to 7, so one id number means different fields in the two kinds.
            case 2: {
                int end = ParcelReader.readObjectEnd(parcel);
                String formatted = null;
                String pronunciation = null;
                String prefix = null;
                String first = null;
                String middle = null;
                String last = null;
                String suffix = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						formatted=ParcelReader.readString(header,parcel);
						break;
						case(3):
						pronunciation=ParcelReader.readString(header,parcel);
						break;
						case(4):
						prefix=ParcelReader.readString(header,parcel);
						break;
						case(5):
						first=ParcelReader.readString(header,parcel);
						break;
						case(6):
						middle=ParcelReader.readString(header,parcel);
						break;
						case(7):
						last=ParcelReader.readString(header,parcel);
						break;
						case(8):
						suffix=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				StringsParcelable result = new StringsParcelable();
				result.formatted=formatted;
				result.pronunciation=pronunciation;
				result.prefix=prefix;
				result.first=first;
				result.middle=middle;
				result.last=last;
				result.suffix=suffix;
				return result;
            }
            // Kind 3 reads an int code under id 2 and a label under id 3; kind 23 reads the same
            // pair under ids 1 and 2 into a CodeLabelParcelable.
            case 3: {
                int end = ParcelReader.readObjectEnd(parcel);
                int code = 0;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						code=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						label=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				CodedLabel result = new CodedLabel();
				result.code=code;
				result.label=label;
				return result;
            }
            // Kind 4 reads name and value strings at ids 2 and 3; kind 25 reads the same names at
            // ids 1 and 2 into a Tag.
            case 4: {
                int end = ParcelReader.readObjectEnd(parcel);
                String name = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						name=ParcelReader.readString(header,parcel);
						break;
						case(3):
						value=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				NamedValue result = new NamedValue();
				result.name=name;
				result.value=value;
				return result;
            }
            // Kind 5 reads label and text at ids 2 and 3 and places them in the public fields of a
            // LabelledText.
            case 5: {
                int end = ParcelReader.readObjectEnd(parcel);
                String label = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						label=ParcelReader.readString(header,parcel);
						break;
						case(3):
						text=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				LabelledText result = new LabelledText();
				result.label=label;
				result.text=text;
				return result;
            }
            // Kind 6 reads two strings followed by an int mode at id 4; mode stays 0 when id 4 is
            // absent.
            case 6: {
                int end = ParcelReader.readObjectEnd(parcel);
                String name = null;
                String key = null;
                int mode = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						name=ParcelReader.readString(header,parcel);
						break;
						case(3):
						key=ParcelReader.readString(header,parcel);
						break;
						case(4):
						mode=ParcelReader.readInt(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				TextEntry result = new TextEntry();
				result.name=name;
				result.key=key;
				result.mode=mode;
				return result;
            }
            // Kind 7 reads an int at id 2 and a boolean at id 3; a missing id 3 leaves flag false.
            case 7: {
                int end = ParcelReader.readObjectEnd(parcel);
                int value = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						value=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						// Booleans have their own reader call, which, like the others, takes the
						// header before the parcel.
						flag=ParcelReader.readBoolean(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				FlagRecord result = new FlagRecord();
				result.value=value;
				result.flag=flag;
				return result;
            }
            // Kind 8 reads its one long at id 5, between the int ids 4 and 6.
            case 8: {
                int end = ParcelReader.readObjectEnd(parcel);
                long time = 0;
                int first = 0;
                int second = 0;
                int third = 0;
                int fourth = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						first=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						second=ParcelReader.readInt(header,parcel);
						break;
						case(4):
						third=ParcelReader.readInt(header,parcel);
						break;
						case(5):
						// Kind 8 is the only branch that reads a long; readLong takes the header
						// and parcel the same way the int reads do.
						time=ParcelReader.readLong(header,parcel);
						break;
						case(6):
						fourth=ParcelReader.readInt(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// The constructor order differs from the id order. time, read from id 5, comes
				// first, followed by the ints from ids 2, 3, 4 and 6, so a field with id 6 lands
				// in the last argument.
				return new TimedCounters(time,first,second,third,fourth);
            }
            // Kind 9 reads the int type at id 2 and a string array at id 3; tags stays null, not
            // empty, when id 3 is absent.
            case 9: {
                int end = ParcelReader.readObjectEnd(parcel);
                String[] tags = null;
                int type = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						type=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						// readStringArray is the one string-array reader; the same call serves
						// kind 13's names and the links of kinds 14 and 18.
						tags=ParcelReader.readStringArray(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				TagList result = new TagList();
				result.type=type;
				result.tags=tags;
				return result;
            }
            // Kind 10 is the widest public-field record. It mixes scalars, a Point array, a byte
            // array and nine nested records at ids 7 to 15, each decoded by its own type's CREATOR
            // through ParcelReader.
            case 10: {
                int end = ParcelReader.readObjectEnd(parcel);
                int format = 0;
                String rawText = null;
                String displayText = null;
                int valueType = 0;
                Point[] corners = null;
                AccountInfo accountInfo = null;
                CodedLabel codedLabel = null;
                NamedValue namedValue = null;
                TextEntry textEntry = null;
                LabelledText labelledText = null;
                PointParcelable point = null;
                Placement placement = null;
                ItemCollection itemCollection = null;
                ItemDetails itemDetails = null;
                byte[] rawBytes = null;
                boolean flag = false;
                double amount = 0.0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						format=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						rawText=ParcelReader.readString(header,parcel);
						break;
						case(4):
						displayText=ParcelReader.readString(header,parcel);
						break;
						case(5):
						valueType=ParcelReader.readInt(header,parcel);
						break;
						case(6):
						// Elements are decoded by the platform CREATOR of android.graphics.Point;
						// corners stays null when id 6 is absent.
						corners=(Point[])ParcelReader.readTypedArray(parcel,header,Point.CREATOR);
						break;
						case(7):
						// readParcelable takes parcel, header and creator in that order, which
						// reverses the (header, parcel) order of the scalar readers; the result is
						// cast to the field's type.
						accountInfo=(AccountInfo)ParcelReader.readParcelable(parcel,header,AccountInfo.CREATOR);
						break;
						case(8):
						codedLabel=(CodedLabel)ParcelReader.readParcelable(parcel,header,CodedLabel.CREATOR);
						break;
						case(9):
						namedValue=(NamedValue)ParcelReader.readParcelable(parcel,header,NamedValue.CREATOR);
						break;
						case(10):
						textEntry=(TextEntry)ParcelReader.readParcelable(parcel,header,TextEntry.CREATOR);
						break;
						case(11):
						labelledText=(LabelledText)ParcelReader.readParcelable(parcel,header,LabelledText.CREATOR);
						break;
						case(12):
						point=(PointParcelable)ParcelReader.readParcelable(parcel,header,PointParcelable.CREATOR);
						break;
						case(13):
						placement=(Placement)ParcelReader.readParcelable(parcel,header,Placement.CREATOR);
						break;
						case(14):
						itemCollection=(ItemCollection)ParcelReader.readParcelable(parcel,header,ItemCollection.CREATOR);
						break;
						case(15):
						itemDetails=(ItemDetails)ParcelReader.readParcelable(parcel,header,ItemDetails.CREATOR);
						break;
						case(16):
						// The raw bytes sit at id 16, after all the nested records, yet are
						// assigned right after rawText when the result is built; the order of
						// assignments has no effect.
						rawBytes=ParcelReader.readByteArray(header,parcel);
						break;
						case(17):
						flag=ParcelReader.readBoolean(header,parcel);
						break;
						case(18):
						// Id 18 is the highest id any branch handles; here, any id above it goes
						// to skipField.
						amount=ParcelReader.readDouble(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// Fields are set one by one, so any id that never appeared leaves its field at the
				// default held in the locals above.
				MediaItem result = new MediaItem();
				result.format=format;
				result.rawText=rawText;
				result.rawBytes=rawBytes;
				result.displayText=displayText;
				result.valueType=valueType;
				result.corners=corners;
				result.flag=flag;
				result.amount=amount;
				result.accountInfo=accountInfo;
				result.codedLabel=codedLabel;
				result.namedValue=namedValue;
				result.textEntry=textEntry;
				result.labelledText=labelledText;
				result.point=point;
				result.placement=placement;
				result.itemCollection=itemCollection;
				result.itemDetails=itemDetails;
				return result;
            }
            // Kind 11 reads six ints at ids 2 to 7, a boolean at id 8 and a label at id 9; kind 12
            // nests two of these records.
            case 11: {
                int end = ParcelReader.readObjectEnd(parcel);
                int width = 0;
                int height = 0;
                int depth = 0;
                int x = 0;
                int y = 0;
                int z = 0;
                boolean fixed = false;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						width=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						height=ParcelReader.readInt(header,parcel);
						break;
						case(4):
						depth=ParcelReader.readInt(header,parcel);
						break;
						case(5):
						x=ParcelReader.readInt(header,parcel);
						break;
						case(6):
						y=ParcelReader.readInt(header,parcel);
						break;
						case(7):
						z=ParcelReader.readInt(header,parcel);
						break;
						case(8):
						// fixed stays false when id 8 is missing.
						fixed=ParcelReader.readBoolean(header,parcel);
						break;
						case(9):
						label=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				Dimensions result = new Dimensions();
				result.width=width;
				result.height=height;
				result.depth=depth;
				result.x=x;
				result.y=y;
				result.z=z;
				result.fixed=fixed;
				result.label=label;
				return result;
            }
            // Kind 12 reads five strings at ids 2 to 6 and two Dimensions at ids 7 and 8, both
            // decoded with Dimensions.CREATOR. Kind 17 has the same shape, with NumericRange in
            // place of Dimensions and every id one lower.
            case 12: {
                int end = ParcelReader.readObjectEnd(parcel);
                String title = null;
                String description = null;
                String location = null;
                String owner = null;
                String status = null;
                Dimensions start = null;
                Dimensions finish = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						title=ParcelReader.readString(header,parcel);
						break;
						case(3):
						description=ParcelReader.readString(header,parcel);
						break;
						case(4):
						location=ParcelReader.readString(header,parcel);
						break;
						case(5):
						owner=ParcelReader.readString(header,parcel);
						break;
						case(6):
						status=ParcelReader.readString(header,parcel);
						break;
						case(7):
						// start and finish share one creator, so only the id tells them apart;
						// swapping ids 7 and 8 in a record swaps the two values.
						start=(Dimensions)ParcelReader.readParcelable(parcel,header,Dimensions.CREATOR);
						break;
						case(8):
						finish=(Dimensions)ParcelReader.readParcelable(parcel,header,Dimensions.CREATOR);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				Placement result = new Placement();
				result.title=title;
				result.description=description;
				result.location=location;
				result.owner=owner;
				result.status=status;
				result.start=start;
				result.finish=finish;
				return result;
            }
            // Ids start at 1 in this branch, unlike kinds 0 to 12, so id 1 is the type and id 2
            // the names array.
            case 13: {
                int end = ParcelReader.readObjectEnd(parcel);
                int type = 0;
                String[] names = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						type=ParcelReader.readInt(header,parcel);
						break;
						case(2):
						names=ParcelReader.readStringArray(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// Built through a constructor that takes type first, then names.
				return new NameList(type,names);
            }
            // Kind 14 reads a nested StringsParcelable at id 2, strings at ids 3 and 4, typed
            // arrays of CodedLabel, AccountInfo and TagList at ids 5, 6 and 8, and a plain string
            // array at id 7.
            case 14: {
                int end = ParcelReader.readObjectEnd(parcel);
                String organization = null;
                String title = null;
                CodedLabel[] codedLabels = null;
                StringsParcelable names = null;
                AccountInfo[] accounts = null;
                String[] links = null;
                TagList[] tagLists = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						// Id 2 here is a nested record, while in kind 2 the same number carries a
						// string, so an id only has meaning within one kind.
						names=(StringsParcelable)ParcelReader.readParcelable(parcel,header,StringsParcelable.CREATOR);
						break;
						case(3):
						organization=ParcelReader.readString(header,parcel);
						break;
						case(4):
						title=ParcelReader.readString(header,parcel);
						break;
						case(5):
						// readTypedArray takes the parcel first, then the header and the element
						// creator, the same order as readParcelable.
						codedLabels=(CodedLabel[])ParcelReader.readTypedArray(parcel,header,CodedLabel.CREATOR);
						break;
						case(6):
						accounts=(AccountInfo[])ParcelReader.readTypedArray(parcel,header,AccountInfo.CREATOR);
						break;
						case(7):
						links=ParcelReader.readStringArray(header,parcel);
						break;
						case(8):
						tagLists=(TagList[])ParcelReader.readTypedArray(parcel,header,TagList.CREATOR);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				ItemCollection result = new ItemCollection();
				result.names=names;
				result.organization=organization;
				result.title=title;
				result.codedLabels=codedLabels;
				result.accounts=accounts;
				result.links=links;
				result.tagLists=tagLists;
				return result;
            }
            // Kind 15 reads format, rawText, displayText, rawBytes, corners and valueType at ids 1
            // to 6, names that kind 10 also uses but at other ids, and nine nested records at ids
            // 7 to 15.
            case 15: {
                int end = ParcelReader.readObjectEnd(parcel);
                int format = 0;
                String rawText = null;
                String displayText = null;
                byte[] rawBytes = null;
                Point[] corners = null;
                int valueType = 0;
                Contact contact = null;
                CodeLabelParcelable codeLabel = null;
                TextPair textPair = null;
                Rating rating = null;
                Tag tag = null;
                Coordinates coordinates = null;
                Route route = null;
                Itinerary itinerary = null;
                PostalAddress postalAddress = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						format=ParcelReader.readInt(header,parcel);
						break;
						case(2):
						rawText=ParcelReader.readString(header,parcel);
						break;
						case(3):
						displayText=ParcelReader.readString(header,parcel);
						break;
						case(4):
						rawBytes=ParcelReader.readByteArray(header,parcel);
						break;
						case(5):
						corners=(Point[])ParcelReader.readTypedArray(parcel,header,Point.CREATOR);
						break;
						case(6):
						valueType=ParcelReader.readInt(header,parcel);
						break;
						case(7):
						// Contact, imported from app.geometry, is the type kind 20 builds, and
						// kind 18 also reads it as an array.
						contact=(Contact)ParcelReader.readParcelable(parcel,header,Contact.CREATOR);
						break;
						case(8):
						codeLabel=(CodeLabelParcelable)ParcelReader.readParcelable(parcel,header,CodeLabelParcelable.CREATOR);
						break;
						case(9):
						textPair=(TextPair)ParcelReader.readParcelable(parcel,header,TextPair.CREATOR);
						break;
						case(10):
						rating=(Rating)ParcelReader.readParcelable(parcel,header,Rating.CREATOR);
						break;
						case(11):
						tag=(Tag)ParcelReader.readParcelable(parcel,header,Tag.CREATOR);
						break;
						case(12):
						coordinates=(Coordinates)ParcelReader.readParcelable(parcel,header,Coordinates.CREATOR);
						break;
						case(13):
						route=(Route)ParcelReader.readParcelable(parcel,header,Route.CREATOR);
						break;
						case(14):
						itinerary=(Itinerary)ParcelReader.readParcelable(parcel,header,Itinerary.CREATOR);
						break;
						case(15):
						postalAddress=(PostalAddress)ParcelReader.readParcelable(parcel,header,PostalAddress.CREATOR);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// All fifteen values go to the constructor in id order, 1 through 15.
				return new UserProfile(format,rawText,displayText,rawBytes,corners,valueType,contact,codeLabel,textPair,rating,tag,coordinates,route,itinerary,postalAddress);
            }
            // Kind 16 reads six ints at ids 1 to 6, a boolean at id 7 and a string at id 8, and
            // passes them to the constructor in id order; nothing here checks a relation such as
            // min not exceeding max.
            case 16: {
                int end = ParcelReader.readObjectEnd(parcel);
                int min = 0;
                int max = 0;
                int step = 0;
                int low = 0;
                int high = 0;
                int count = 0;
                boolean inclusive = false;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						min=ParcelReader.readInt(header,parcel);
						break;
						case(2):
						max=ParcelReader.readInt(header,parcel);
						break;
						case(3):
						step=ParcelReader.readInt(header,parcel);
						break;
						case(4):
						low=ParcelReader.readInt(header,parcel);
						break;
						case(5):
						high=ParcelReader.readInt(header,parcel);
						break;
						case(6):
						count=ParcelReader.readInt(header,parcel);
						break;
						case(7):
						inclusive=ParcelReader.readBoolean(header,parcel);
						break;
						case(8):
						label=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new NumericRange(min,max,step,low,high,count,inclusive,label);
            }
            // Kind 17 reads strings at ids 1 to 5 and two NumericRange values at ids 6 and 7, both
            // decoded by NumericRange.CREATOR.
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                String title = null;
                String description = null;
                String location = null;
                String owner = null;
                String status = null;
                NumericRange start = null;
                NumericRange finish = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						title=ParcelReader.readString(header,parcel);
						break;
						case(2):
						description=ParcelReader.readString(header,parcel);
						break;
						case(3):
						location=ParcelReader.readString(header,parcel);
						break;
						case(4):
						owner=ParcelReader.readString(header,parcel);
						break;
						case(5):
						status=ParcelReader.readString(header,parcel);
						break;
						case(6):
						// As in kind 12, start and finish are told apart only by ids 6 and 7.
						start=(NumericRange)ParcelReader.readParcelable(parcel,header,NumericRange.CREATOR);
						break;
						case(7):
						finish=(NumericRange)ParcelReader.readParcelable(parcel,header,NumericRange.CREATOR);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// The constructor takes the seven values in id order.
				return new Route(title,description,location,owner,status,start,finish);
            }
            // Kind 18 reads a nested StreetAddress at id 1, two strings, three typed arrays and
            // one string array; each array stays null, not empty, when its id is absent.
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                StreetAddress address = null;
                String organization = null;
                String title = null;
                CodeLabelParcelable[] codeLabels = null;
                Contact[] contacts = null;
                String[] links = null;
                NameList[] nameLists = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						// StreetAddress is the type that kind 22 builds.
						address=(StreetAddress)ParcelReader.readParcelable(parcel,header,StreetAddress.CREATOR);
						break;
						case(2):
						organization=ParcelReader.readString(header,parcel);
						break;
						case(3):
						title=ParcelReader.readString(header,parcel);
						break;
						case(4):
						codeLabels=(CodeLabelParcelable[])ParcelReader.readTypedArray(parcel,header,CodeLabelParcelable.CREATOR);
						break;
						case(5):
						contacts=(Contact[])ParcelReader.readTypedArray(parcel,header,Contact.CREATOR);
						break;
						case(6):
						links=ParcelReader.readStringArray(header,parcel);
						break;
						case(7):
						// NameList is the type that kind 13 builds; the cast narrows the result to
						// NameList[] for the constructor.
						nameLists=(NameList[])ParcelReader.readTypedArray(parcel,header,NameList.CREATOR);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new Itinerary(address,organization,title,codeLabels,contacts,links,nameLists);
            }
            // Kind 19 reads fourteen strings at ids 1 to 14. The default branch reads the same
            // fourteen names at ids 2 to 15, so a record written for one does not decode correctly
            // as the other.
            case 19: {
                int end = ParcelReader.readObjectEnd(parcel);
                String kindText = null;
                String givenName = null;
                String middleName = null;
                String familyName = null;
                String gender = null;
                String street = null;
                String city = null;
                String region = null;
                String postalCode = null;
                String issued = null;
                String expires = null;
                String born = null;
                String number = null;
                String country = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						kindText=ParcelReader.readString(header,parcel);
						break;
						case(2):
						givenName=ParcelReader.readString(header,parcel);
						break;
						case(3):
						middleName=ParcelReader.readString(header,parcel);
						break;
						case(4):
						familyName=ParcelReader.readString(header,parcel);
						break;
						case(5):
						gender=ParcelReader.readString(header,parcel);
						break;
						case(6):
						street=ParcelReader.readString(header,parcel);
						break;
						case(7):
						city=ParcelReader.readString(header,parcel);
						break;
						case(8):
						region=ParcelReader.readString(header,parcel);
						break;
						case(9):
						postalCode=ParcelReader.readString(header,parcel);
						break;
						case(10):
						issued=ParcelReader.readString(header,parcel);
						break;
						case(11):
						expires=ParcelReader.readString(header,parcel);
						break;
						case(12):
						born=ParcelReader.readString(header,parcel);
						break;
						case(13):
						number=ParcelReader.readString(header,parcel);
						break;
						case(14):
						country=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// The constructor takes the fourteen strings in id order.
				return new PostalAddress(kindText,givenName,middleName,familyName,gender,street,city,region,postalCode,issued,expires,born,number,country);
            }
            // Kind 20 reads the int type at id 1 and the name at id 2, but the constructor takes
            // name first, then type, value and note.
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                String name = null;
                int type = 0;
                String value = null;
                String note = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						type=ParcelReader.readInt(header,parcel);
						break;
						case(2):
						name=ParcelReader.readString(header,parcel);
						break;
						case(3):
						value=ParcelReader.readString(header,parcel);
						break;
						case(4):
						note=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new Contact(name,type,value,note);
            }
            // Kind 21 reads latitude at id 1 and longitude at id 2 as doubles; a missing value
            // stays 0.0, and neither is range-checked.
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                double latitude = 0.0;
                double longitude = 0.0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						latitude=ParcelReader.readDouble(header,parcel);
						break;
						case(2):
						longitude=ParcelReader.readDouble(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new Coordinates(latitude,longitude);
            }
            // Kind 22 reads the same seven strings as kind 2, but at ids 1 to 7 instead of 2 to 8,
            // and builds the result through a constructor in id order.
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                String formatted = null;
                String pronunciation = null;
                String prefix = null;
                String first = null;
                String middle = null;
                String last = null;
                String suffix = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						formatted=ParcelReader.readString(header,parcel);
						break;
						case(2):
						pronunciation=ParcelReader.readString(header,parcel);
						break;
						case(3):
						prefix=ParcelReader.readString(header,parcel);
						break;
						case(4):
						first=ParcelReader.readString(header,parcel);
						break;
						case(5):
						middle=ParcelReader.readString(header,parcel);
						break;
						case(6):
						last=ParcelReader.readString(header,parcel);
						break;
						case(7):
						suffix=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new StreetAddress(formatted,pronunciation,prefix,first,middle,last,suffix);
            }
            // Kind 23 reads an int code at id 1 and a label at id 2, one id below kind 3's layout.
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                int code = 0;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						code=ParcelReader.readInt(header,parcel);
						break;
						case(2):
						label=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new CodeLabelParcelable(code,label);
            }
            // Kind 24 reads two strings at ids 1 and 2 into a TextPair.
            case 24: {
                int end = ParcelReader.readObjectEnd(parcel);
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						first=ParcelReader.readString(header,parcel);
						break;
						case(2):
						second=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new TextPair(first,second);
            }
            // Kind 25 reads name and value at ids 1 and 2, one id below kind 4's layout.
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                String name = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						name=ParcelReader.readString(header,parcel);
						break;
						case(2):
						value=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new Tag(name,value);
            }
            // Kind 26 reads label at id 1, text at id 2 and the int level at id 3, but level is
            // the first constructor argument.
            case 26: {
                int end = ParcelReader.readObjectEnd(parcel);
                int level = 0;
                String label = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(1):
						label=ParcelReader.readString(header,parcel);
						break;
						case(2):
						text=ParcelReader.readString(header,parcel);
						break;
						case(3):
						level=ParcelReader.readInt(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				return new Rating(level,label,text);
            }
            // Reached for every kind not listed above, negative values included, and builds an
            // ItemDetails; its fourteen strings use ids 2 to 15, one above kind 19's.
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                String kindText = null;
                String givenName = null;
                String middleName = null;
                String familyName = null;
                String gender = null;
                String street = null;
                String city = null;
                String region = null;
                String postalCode = null;
                String issued = null;
                String expires = null;
                String born = null;
                String number = null;
                String country = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    switch (c) {
						case(2):
						// Id 2 here means kindText, whereas kind 19 reads kindText at id 1 and
						// givenName at id 2.
						kindText=ParcelReader.readString(header,parcel);
						break;
						case(3):
						givenName=ParcelReader.readString(header,parcel);
						break;
						case(4):
						middleName=ParcelReader.readString(header,parcel);
						break;
						case(5):
						familyName=ParcelReader.readString(header,parcel);
						break;
						case(6):
						gender=ParcelReader.readString(header,parcel);
						break;
						case(7):
						street=ParcelReader.readString(header,parcel);
						break;
						case(8):
						city=ParcelReader.readString(header,parcel);
						break;
						case(9):
						region=ParcelReader.readString(header,parcel);
						break;
						case(10):
						postalCode=ParcelReader.readString(header,parcel);
						break;
						case(11):
						issued=ParcelReader.readString(header,parcel);
						break;
						case(12):
						expires=ParcelReader.readString(header,parcel);
						break;
						case(13):
						born=ParcelReader.readString(header,parcel);
						break;
						case(14):
						number=ParcelReader.readString(header,parcel);
						break;
						case(15):
						country=ParcelReader.readString(header,parcel);
						break;
						default:
						ParcelReader.skipField(header,parcel);
						break;
					}
                }
                ParcelReader.ensureAtEnd(end,parcel);
				// Built through public fields, like most of kinds 0 to 14, whereas kind 19 builds
				// its result through a constructor.
				ItemDetails result = new ItemDetails();
				result.kindText=kindText;
				result.givenName=givenName;
				result.middleName=middleName;
				result.familyName=familyName;
				result.gender=gender;
				result.street=street;
				result.city=city;
				result.region=region;
				result.postalCode=postalCode;
				result.issued=issued;
				result.expires=expires;
				result.born=born;
				result.number=number;
				result.country=country;
				return result;
            }
        }
    }
    /**
     * Returns an array of length n with every element null, typed by the same kind mapping that
     * createFromParcel uses. n of 0 gives an empty array, and a negative n makes Java throw
     * NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int n) {
        // Must stay in step with createFromParcel: a kind that decodes type T there must allocate
        // T[] here, or storing a decoded element in the array fails with ArrayStoreException.
        switch (kind){
			case(0):return new AccountInfo[n];
			case(1):return new PointParcelable[n];
			case(2):return new StringsParcelable[n];
			case(3):return new CodedLabel[n];
			case(4):return new NamedValue[n];
			case(5):return new LabelledText[n];
			case(6):return new TextEntry[n];
			case(7):return new FlagRecord[n];
			case(8):return new TimedCounters[n];
			case(9):return new TagList[n];
			case(10):return new MediaItem[n];
			case(11):return new Dimensions[n];
			case(12):return new Placement[n];
			case(13):return new NameList[n];
			case(14):return new ItemCollection[n];
			case(15):return new UserProfile[n];
			case(16):return new NumericRange[n];
			case(17):return new Route[n];
			case(18):return new Itinerary[n];
			case(19):return new PostalAddress[n];
			case(20):return new Contact[n];
			case(21):return new Coordinates[n];
			case(22):return new StreetAddress[n];
			case(23):return new CodeLabelParcelable[n];
			case(24):return new TextPair[n];
			case(25):return new Tag[n];
			case(26):return new Rating[n];
			// Matches the default branch of createFromParcel: any kind not listed gets an
			// ItemDetails array.
			default:return new ItemDetails[n];
		}
    }
}
