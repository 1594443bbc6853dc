/*
 * Pairs a Project loader with a CallbackTask; beyond what ParcelBase provides, it only holds these
 * two references.
 */
package app.publication2;

import app.parcel2.ParcelBase;

public final class ResourceCallbackTask extends ParcelBase {
   public final Project loader;
   public final CallbackTask callback;

   public ResourceCallbackTask(Project loader, CallbackTask callback) {
      this.loader = loader;
      this.callback = callback;
   }
}
