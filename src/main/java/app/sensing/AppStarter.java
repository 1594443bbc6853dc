/*
 * Runs one RxJava subscription over an observable built from the current Application. The source
 * type is chosen by API level, the observable is subscribed on the io scheduler, and its items are
 * delivered on the main thread through a scheduler that posts to ThreadHelper.mainHandler. start
 * builds the chain only while no subscription is held. stop unsubscribes and clears the field so a
 * later start can build a new one, and both methods set the inherited active flag.
 */
package app.sensing;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.multi.SurfaceSyncHolder;

import util.version.AssetDelegate;

import subjects.TopicStore;

import app.notify.PscHelper;

import messaging.RemoteMessageParts;

import app.notify.ThreadHelper;

import rx.internal.operators.OperatorObserveOn;
import rx.internal.util.InternalObservableUtils;
import rx.internal.util.ScalarSynchronousObservable;

public final class AppStarter extends SensorBase {
  @Override
  public void start() {
    active = true;
    Application app = PscHelper.getApplication();
    // Skipped when a subscription already exists, so repeated start calls never stack subscribers;
    // also skipped while no Application is available.
    if ((subscription == null) && (app != null)) {
      z7.a_2 tmp_sdk;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        tmp_sdk = new RemoteMessageParts(1, false);
        RemoteMessageParts tmp_tmp_sdk = (RemoteMessageParts)tmp_sdk;
        tmp_tmp_sdk.store = TopicStore.create();
      } else {
        tmp_sdk = new SurfaceSyncHolder(1, false);
      }


      rx.Observable z = tmp_sdk.f(app);
      rx.Scheduler sch = rx.schedulers.Schedulers.io();
      rx.Observable n;
      // A single-value source is rescheduled with scalarScheduleOn instead of being wrapped in the
      // general subscribeOn operator; the same shortcut is repeated for observeOn below.
      if ((z instanceof ScalarSynchronousObservable)) {
        n = ((ScalarSynchronousObservable)z).scalarScheduleOn(sch);
      } else {
        n = rx.Observable.create(new rx.internal.operators.OperatorSubscribeOn(z, sch, true));
      }

      // The main thread.
      rx.Scheduler scheduler = rx.schedulers.Schedulers.from(ThreadHelper.mainHandler::post);

      rx.Observable l;
      int f = rx.internal.util.RxRingBuffer.SIZE;
      if ((n instanceof ScalarSynchronousObservable)) {
        l = ((ScalarSynchronousObservable)n).scalarScheduleOn(scheduler);
      } else {
        l = n.lift(new OperatorObserveOn(scheduler, false, f));
      }


      AssetDelegate action = new AssetDelegate(this, 18);
      // RxJava's ERROR_NOT_IMPLEMENTED throws OnErrorNotImplementedException when the stream
      // errors, so failures are not absorbed by this subscriber.
      rx.functions.Action1 onNotImplemented = InternalObservableUtils.ERROR_NOT_IMPLEMENTED;
      subscription = l.subscribe(new rx.internal.util.ActionSubscriber(action, onNotImplemented, rx.functions.Actions.empty()));
    }
  }

  @Override
  public void stop() {
    active = false;
    if ((subscription != null) && (!subscription.isUnsubscribed())) {
      subscription.unsubscribe();
      subscription = null;
    }
  }


  public rx.Subscription subscription;

  public AppStarter(Context context) {
    super(context);
  }
}
