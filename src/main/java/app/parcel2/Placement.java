package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;
import parcel.ParcelableBase;

/**
 * Carries five strings and two Dimensions values and writes them to a Parcel as one safe-parcel
 * object.
 */
public final class Placement extends ParcelableBase {
   public static final Parcelable.Creator<Placement> CREATOR = new ParcelCreator(12);
   public String primaryId;
   public String secondaryId;
   public String originUrl;
   public String targetUrl;
   public String token;
   public Dimensions startPoint;
   public Dimensions endPoint;

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Fields go out with ids 2 to 8 inside the object begun here, and null values are left out.
      int header = ParcelWriter.beginObjectHeader(20293, parcel);
      ParcelWriter.writeString(parcel, 2, this.primaryId);
      ParcelWriter.writeString(parcel, 3, this.secondaryId);
      ParcelWriter.writeString(parcel, 4, this.originUrl);
      ParcelWriter.writeString(parcel, 5, this.targetUrl);
      ParcelWriter.writeString(parcel, 6, this.token);
      ParcelWriter.writeParcelable(parcel, 7, this.startPoint, flags);
      ParcelWriter.writeParcelable(parcel, 8, this.endPoint, flags);
      // Must come last, since it sizes the object from everything written after beginObjectHeader.
      ParcelWriter.finishObjectHeader(header, parcel);
   }

   public Placement() {
      super(0);
   }
}
