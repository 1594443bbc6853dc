/*
 * A one-method contract: whoever needs the value to send calls buildRequest on an implementer.
 */
package app.parcel2;

import com.google.android.gms.internal.play_billing.u_2;

/** Builds the request to send for the current frame. */
public interface RequestBuilder {

    u_2 buildRequest();
}
