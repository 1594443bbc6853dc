/*
 * Callback interface that receives an exception together with the Connection it concerns.
 */
package app.callbacks;

import app.download.Connection;

public interface ErrorCallback {
   void onError(Exception error, Connection connection);
}
