package app.sensing;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.multi.SurfaceSyncHolder;

import util.version.AssetDelegate;

import subjects.TopicStore;

import app.notify.PscHelper;

import messaging.RemoteMessageParts;

import rx.internal.operators.v_2;
import rx.internal.util.o_2;
import rx.internal.util.u_2;

/**
 * Starts one subscription when an application is available and keeps it until stop, so calling
 * start twice does not subscribe twice.
 */
public final class AppStarter extends SensorBase {
  @Override
  public void start() {
    Application app = PscHelper.getApplication();
    if ((subscription == null) && (app != null)) {
      z7.a_2 tmp_sdk;
      // Android M and later use the variant that is given a topic store.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        tmp_sdk = new RemoteMessageParts(1, false);
        RemoteMessageParts tmp_tmp_sdk = (RemoteMessageParts)tmp_sdk;
        tmp_tmp_sdk.store = TopicStore.create();
      } else {
        tmp_sdk = new SurfaceSyncHolder(1, false);
      }


      yo.c_2 z = tmp_sdk.f(app);
      ep.e_2 sch = kp.a_2.a().b;
      yo.c_2 n;
      // Scalar sources switch scheduler directly; other sources are wrapped in an operator
      // instead.
      if ((z instanceof u_2)) {
        n = ((u_2)z).h(sch);
      } else {
        n = yo.c_2.f(new rx.internal.operators.i_2(z, sch, 2));
      }

      ap.d_2 scheduler = ap.a_2.a();

      yo.c_2 l;
      int f = rx.internal.util.q_2.a;
      if ((n instanceof u_2)) {
        l = ((u_2)n).h(scheduler);
      } else {
        l = n.a(new v_2(scheduler, f));
      }


      AssetDelegate action = new AssetDelegate(this, 18);
      cp.b_2 onNotImplemented = o_2.ERROR_NOT_IMPLEMENTED;
      subscription = l.d(new rx.internal.util.a_2(action, onNotImplemented));
    }
  }

  @Override
  public void stop() {
    // The field is cleared only when the subscription was still live, so a subscription that
    // already finished stays stored and blocks a later start.
    if ((subscription != null) && (!subscription.isUnsubscribed())) {
      subscription.unsubscribe();
      subscription = null;
    }
  }


  public yo.i_2 subscription;

  public AppStarter(Context context) {
    super(context);
  }
}
