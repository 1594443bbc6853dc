/*
 * Parses the string as a URI; methodId 1 selects POST, anything else GET.
 */
package app.download;

import android.net.Uri;

public final class MethodRequest extends Request {
  public MethodRequest(final String method, final int methodId) {
    super(Uri.parse(method), (methodId == 1) ? "POST" : "GET");
  }

}
