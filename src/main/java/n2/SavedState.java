/*
 * Parcelable wrapper around one Bundle. writeToParcel writes the bundle, and CREATOR reads it back
 * with this class's class loader, so the saved state can travel inside a parcel.
 */
package n2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of a fragment removed from its manager, handed to the next fragment created
 * in its place.
 */
public class SavedState implements Parcelable {
    public final Bundle mState;

    public SavedState(Bundle state) {
        this.mState = state;
    }

    @Override
    public int describeContents() {
        // Nothing written here holds file descriptors, so the contents flag is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(this.mState);
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in) {
            // Passing the class loader lets the bundle unparcel the app's own Parcelable values
            // stored in it.
            return new SavedState(in.readBundle(SavedState.class.getClassLoader()));
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
