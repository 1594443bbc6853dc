/*
 * Runs one deferred action chosen by kind, passing results and events between futures, tasks, a
 * script engine, views and platform services. Some kinds complete futures or tasks: they read a
 * finished input and forward its value, failure or cancellation to a callback or result holder.
 * Others build script strings for window.core.triggerEvent, update view state, run a queued batch
 * of tasks for a bounded dispatcher, run a Bluetooth scan or transmit self-test, or deliver a
 * billing outcome. The two constructors take t and u in different orders.
 */
package app.concurrent2;

import tasks.ConverterScope;

import android.app.Application;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;

import billing.BillingConnection;
import billing.BillingOutcome;

import bluetooth.BluetoothTester;

import app.menu.ChannelListUpdater;
import app.menu.ChannelMenuAdapter;

import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.manager.ItemsDispatcher;
import com.dratazo.sdk.core.ui.manager.PSCV8Manager;
import com.dratazo.sdk.core.ui.manager.ScriptHost;
import com.dratazo.sdk.core.ui.manager.V8VoidCallbackDispatcher;

import completer.CompleterFuture;
import futures.CompletionCallback;

import coroutine.CoroutineErrors;
import app.core.Dispatcher;

import diff.DiffCalculator;
import diff.DiffResult;

import dispatch.BoundedDispatcher;

import download.FailureHandler;

import events.EventProcessor;
import events.EventRecord;

import app.notify.JsonUtils;
import app.notify.ThreadHelper;

import io.AdvertiseTestCallback;
import io.ScanTestCallback;

import app.pager.PagerContainer;

import app.maptiles.ActivityRelaunchCallbacks;

import tasks.CallbackFuture;

import logging.BeaconLog;

import futures.DnsResolver;

import app.tasks.WorldPagerAdapter;

import app.publication2.Project;

import app.wrapper.ResultCallback;

import app.billing.BillingManager;

import app.dispatch3.StringUtils;

import tasks.ChainedTask;
import tasks.ContinuationRunner;
import tasks.SuccessCallback;
import tasks.TaskException;
import tasks.TaskImpl;

import app.ui.BaseView;
import app.ui.CropImageView;
import app.ui.StackItemView;
import app.ui.MapComponent;
import app.ui.PublicationDiffCallback;
import app.ui.ShapeView;
import app.ui.SyncedListView;
import app.ui.TransformLayout;
import app.ui.ToastOrClipboardTask;
import app.ui.ViewTask2;
import app.ui.ZoomView;

import download.ErrorReporter;

import app.pager.PageStateListener;
import app.pager.TaskDispatcher;
import app.pager.WorldPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.altbeacon.bluetooth.BluetoothTestJob;

// Runnable whose action is selected by kind; t and u hold the operands of that action.
public final class DelayedRender implements Runnable {
   public final int kind;
   public final Object t;
   /**
    * Not final because kind 23 replaces it with the next queued task.
    */
   public Object u;

   /**
    * flag is neither stored nor read.
    */
   public DelayedRender(int kind, Object t, Object u, boolean flag) {
      this.kind = kind;
      this.t = t;
      this.u = u;
   }

   public DelayedRender(Object u, Object t, int kind) {
      this.kind = kind;
      this.u = u;
      this.t = t;
   }

   /**
    * Used by kind 4: reads the task's result and calls the success listener while holding the
    * chained task's lock.
    */
   private final void dispatchResult() {
      synchronized(((ChainedTask)this.t).lock) {
         ((SuccessCallback)((ChainedTask)this.t).listener).onSuccess(((Task)this.u).getResult());
      }
   }

   public final void run() {
      switch(this.kind) {
      case 0: {
         ConverterScope callback = (ConverterScope)this.t;
         Object value;
         Throwable failure;
         try {
            // getDone only accepts a future that is already done, so this kind must run after the
            // future completes, as a listener registered by FutureUtils.addCallback does.
            value = FutureUtils.getDone((Future)this.u);
         } catch (ExecutionException e) {
            // The wrapped cause is reported when present; with no cause, the ExecutionException
            // itself goes to onFailure.
            Throwable cause = e.getCause();
            if (cause == null) {
               callback.onFailure(e);
               return;
            }

            callback.onFailure(cause);
            return;
         } catch (RuntimeException e) {
            // RuntimeException and Error go to onFailure as they are; onSuccess is called only
            // when the read returns normally.
            failure = e;
            callback.onFailure(failure);
            return;
         } catch (Error e) {
            failure = e;
            callback.onFailure(failure);
            return;
         }

         callback.onSuccess(value);
         return;
      }
      case 1: {
         Project project = ((WorldPager)((PageStateListener)this.t).pager).projectData;
         // Does nothing if no project or no script manager is attached.
         if (project != null) {
            PSCV8Manager manager = project.manager;
            if (manager != null) {
               // u becomes the first argument and WORLD_LOADED the second, so u = "w1" gives
               // window.core.triggerEvent('w1', 'WORLD_LOADED').
               manager.evaluateScript("window.core.triggerEvent('" + (String)this.u + "', 'WORLD_LOADED')", null);
            }
         }

         return;
      }
      case 2: {
         ContinuationRunner runner = (ContinuationRunner)this.t;
         TaskImpl result = runner.resultTask;
         Task task = (Task)this.u;
         // When the task was canceled, the result is canceled and the continuation never runs.
         if (task.isCanceled()) {
            result.setCanceled();
         } else {
            Object value;
            try {
               // The continuation receives the finished task itself, and its return value becomes
               // the result.
               value = runner.continuation.then(task);
            } catch (TaskException e) {
               // A TaskException is unwrapped to its cause only when that cause is an Exception;
               // otherwise the TaskException itself is stored.
               if (e.getCause() instanceof Exception) {
                  result.setException((Exception)e.getCause());
                  return;
               }

               result.setException(e);
               return;
            } catch (Exception e) {
               result.setException(e);
               return;
            }

            result.setResult(value);
         }

         return;
      }
      case 3:
         synchronized(((ChainedTask)this.t).lock) {
            // The listener is read and called under the same lock; a null listener means nothing
            // is called.
            OnCompleteListener listener = (OnCompleteListener)((ChainedTask)this.t).listener;
            if (listener != null) {
               listener.onComplete((Task)this.u);
            }
         }

         return;
      case 4:
         this.dispatchResult();
         return;
      case 5: {
         TaskImpl task = (TaskImpl)this.u;

         try {
            // Exceptions are stored as they are; other throwables such as Error are wrapped in
            // RuntimeException because setException takes an Exception.
            task.setResult(((Callable)this.t).call());
         } catch (Exception e) {
            task.setException(e);
         } catch (Throwable e) {
            task.setException(new RuntimeException(e));
         }

         return;
      }
      case 6: {
         ChannelMenuAdapter adapter = ((ChannelListUpdater)this.t).fragment.adapter;
         // The adapter's list is replaced by the given list, then the whole view is refreshed.
         adapter.items = (ArrayList)this.u;
         adapter.notifyDataSetChanged();
         return;
      }
      case 7: {
         // The list is turned into a JSON string and passed as the last argument of triggerEvent,
         // after the dispatcher's two keys.
         String json = JsonUtils.toJsParseString((ArrayList)this.u, Boolean.FALSE);
         ItemsDispatcher dispatcher = (ItemsDispatcher)this.t;
         dispatcher.owner.evaluateScript(StringUtils.concat(new StringBuilder("window.core.triggerEvent('").append(dispatcher.firstKey).append("', '"), dispatcher.secondKey, "', ", json, ")"), null);
         return;
      }
      case 8: {
         PSCV8Manager manager = ((V8VoidCallbackDispatcher)this.t).owner;
         String message = (String)this.u;
         PSCProjectFolderActivity activity = manager.activity;
         // Needs both a live activity and a message; the toast or clipboard task is posted to the
         // UI thread.
         if (activity != null && message != null) {
            ThreadHelper.runOnUiThread(new ToastOrClipboardTask(activity, message, 3));
         }

         return;
      }
      case 9: {
         PSCV8Manager manager = (PSCV8Manager)this.t;
         try {
            // The runtime is released and cleared before the executor is dropped and shut down. A
            // failure while releasing is swallowed, so shutdown still happens.
            if (manager.runtime != null) {
               manager.runtime.release(false);
               manager.runtime = null;
            }
         } catch (Exception e) {
            ErrorReporter.getInstance().getClass();
         }

         manager.executor = null;
         ((ScheduledExecutorService)this.u).shutdownNow();
         return;
      }
      case 10:
         ((PagerContainer)this.u).removeView((StackItemView)this.t);
         return;
      case 11:
         ((BaseView)this.t).setTransform((Map)this.u);
         return;
      case 12:
         // The image view is ensured before the task in u runs.
         CropImageView.ensureImageView((CropImageView)this.t);
         ((ViewTask2)this.u).run();
         return;
      case 13:
         ((CropImageView)this.t).setCrop((Map)this.u);
         return;
      case 14: {
         WorldPagerAdapter adapter = ((SyncedListView)this.t).dataSource;
         ArrayList newItems = (ArrayList)this.u;
         ArrayList oldItems = (ArrayList)adapter.data;
         // The diff runs from the adapter's old list to the new one. data is swapped before
         // dispatching, so the adapter already holds the new items when notified.
         PublicationDiffCallback diffCallback = new PublicationDiffCallback();
         diffCallback.oldList = oldItems;
         diffCallback.newList = newItems;
         DiffResult diff = DiffCalculator.calculate(diffCallback);
         adapter.data = newItems;
         diff.dispatchUpdatesTo(adapter);
         return;
      }
      case 15: {
         String marker = (String)this.u;
         MapComponent map = (MapComponent)this.t;
         // Nothing happens until the map widget exists; not even the marker is recorded.
         if (map.mapWidget != null) {
            // The extent is applied on every call, even when the marker repeats.
            map.applyExtent(marker);
            String title = map.title;
            // Only report the marker when it differs from the last one reported
            if (title == null || !title.equals(marker)) {
               map.title = marker;
               ScriptHost host = map.scriptHost;
               String script = StringUtils.concat(new StringBuilder("window.core.triggerEvent('"), map.elementId, "', 'MARKER', ['", marker, "'])");
               ((PSCV8Manager)host).evaluateScript(script, null);
            }
         }

         return;
      }
      case 16:
         ((ShapeView)this.t).setTransform((Map)this.u);
         return;
      case 17:
         ((TransformLayout)this.t).cornerRadius = (Integer)this.u;
         return;
      case 18:
         ((ZoomView)this.t).setContentSize((ArrayList)this.u);
         return;
      case 19:
         ((ZoomView)this.t).setIsUserScroll((Boolean)this.u);
         return;
      case 20:
         ((EventProcessor)this.t).process((EventRecord)this.u);
         return;
      case 21:
         ((DnsResolver)((TaskDispatcher)this.t).second).handleError((Exception)this.u, null, null);
         return;
      case 22:
         try {
            CompleterFuture future = (TransformFuture)this.t;
            // Blocks through interrupts until the input finishes. A cancelled input cancels this
            // future without interrupting, and a failed one passes its cause on.
            Object value = FutureUtils.getUninterruptibly((CallbackFuture)this.u);
            CompletionCallback completer = future.delegate;
            // With no completer nothing is set, but inputFuture is still cleared in the finally
            // block.
            if (completer != null) {
               completer.set(value);
            }
         } catch (CancellationException e) {
            ((TransformFuture)this.t).cancel(false);
         } catch (ExecutionException e) {
            CompleterFuture future = (TransformFuture)this.t;
            Throwable cause = e.getCause();
            CompletionCallback completer = future.delegate;
            if (completer != null) {
               // The cause, not the ExecutionException wrapper, is set as the failure.
               completer.setException(cause);
            }
         } finally {
            ((TransformFuture)this.t).inputFuture = null;
         }

         return;
      case 23: {
         BoundedDispatcher worker = (BoundedDispatcher)this.t;
         Dispatcher dispatcher = worker.dispatcher;
         // Counts tasks run in this turn; it limits how long the worker holds the thread.
         int ranTasks = 0;

         // Runs at least 16 tasks in a row; past that, it continues only while the dispatcher
         // reports no dispatch is needed. After the 16th task, ranTasks becomes 16, so
         // isDispatchNeeded decides whether to keep going.
         do {
            try {
               ((Runnable)this.u).run();
            } catch (Throwable e) {
               // A task's throwable goes to the coroutine exception handler, so one failing task
               // does not end the batch.
               CoroutineErrors.handleException(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, e);
            }

            Runnable next = worker.nextTask();
            // An empty queue ends the run with no redispatch.
            if (next == null) {
               return;
            }

            // Keeping the next task in u means a redispatched run starts with it.
            this.u = next;
         } while(++ranTasks < 16 || !dispatcher.isDispatchNeeded(worker));

         // After 16 tasks the worker is handed back to the dispatcher so other work can run
         dispatcher.dispatch(worker, this);
         return;
      }
      case 24:
         // A failure in stopLeScan is logged, not thrown.
         try {
            ((BluetoothAdapter)this.u).stopLeScan((BluetoothAdapter.LeScanCallback)this.t);
         } catch (Exception e) {
            BeaconLog.logException(e, "CycledLeScannerForJellyBeanMr2", "Internal Android exception in stopLeScan()");
         }

         return;
      case 25:
         ((FailureHandler)this.u).handleFailure((Exception)this.t);
         return;
      case 26: {
         BluetoothTestJob job = (BluetoothTestJob)this.t;
         int jobConstant = BluetoothTestJob.c;
         BeaconLog.info("BluetoothTestJob", "Bluetooth Test Job running");
         JobParameters params = (JobParameters)this.u;
         // test_type is a bit set: 1 runs the scan test, 2 the transmit test, 3 both. 0 ends with
         // nothing to do, and a nonzero value with neither bit, such as 4, logs an unknown type.
         int testType = params.getExtras().getInt("test_type");
         boolean testRan;
         if (testType == 0) {
            BeaconLog.debug("BluetoothTestJob", "No test specified.  Done with job.");
            testRan = true;
         } else {
            testRan = false;
         }

         if ((testType & 1) == 1) {
            BeaconLog.debug("BluetoothTestJob", "Scan test specified.");
            BluetoothTester tester = BluetoothTester.getInstance();
            // The shared tester's adapter is looked up once from the Bluetooth system service; a
            // missing BluetoothManager throws.
            if (tester.adapter == null) {
               BluetoothManager bluetoothManager = (BluetoothManager)job.getSystemService("bluetooth");
               if (bluetoothManager == null) {
                  throw new NullPointerException("Cannot get BluetoothManager");
               }

               tester.adapter = bluetoothManager.getAdapter();
            }

            // Clearing the result first lets the loop below see a fresh answer from the scan
            // callback.
            tester.scanResult = null;
            BeaconLog.info("i", "Starting scan test");
            long startTime = System.currentTimeMillis();
            BluetoothAdapter adapter = (BluetoothAdapter)tester.adapter;
            if (adapter != null) {
               BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
               ScanTestCallback scanCallback = new ScanTestCallback(tester, scanner);
               if (scanner != null) {
                  try {
                     scanner.startScan(scanCallback);

                     // Polls once a second, checking elapsed time after each sleep, so it gives up
                     // once more than 5000 ms have passed, after about six polls. Interrupts
                     // during the sleep are ignored.
                     while(tester.scanResult == null) {
                        BeaconLog.debug("i", "Waiting for scan test to complete...");

                        try {
                           Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                        }

                        if (System.currentTimeMillis() - startTime > 5000L) {
                           BeaconLog.debug("i", "Timeout running scan test");
                           break;
                        }
                     }

                     scanner.stopScan(scanCallback);
                  } catch (IllegalStateException e) {
                     BeaconLog.debug("i", "Bluetooth is off.  Cannot run scan test.");
                  } catch (NullPointerException e) {
                     BeaconLog.error("i", "NullPointerException. Cannot run scan test.", e);
                  }
               } else {
                  BeaconLog.debug("i", "Cannot get scanner");
               }
            }

            BeaconLog.debug("i", "scan test complete");
            Boolean scanResult = (Boolean)tester.scanResult;
            // Only an explicit false counts as a scan failure; a timeout that leaves null does
            // not.
            if (scanResult != null && !scanResult) {
               jobConstant = BluetoothTestJob.c;
               BeaconLog.debug("BluetoothTestJob", "scan test failed");
            }

            testRan = true;
         }

         if ((testType & 2) == 2) {
            // When a scan test ran first, waits 10 seconds before transmitting.
            if (testRan) {
               try {
                  Thread.sleep(10000L);
               } catch (InterruptedException e) {
               }
            }

            jobConstant = BluetoothTestJob.c;
            BeaconLog.debug("BluetoothTestJob", "Transmit test specified.");
            BluetoothTester tester = BluetoothTester.getInstance();
            if (tester.adapter == null) {
               BluetoothManager bluetoothManager = (BluetoothManager)job.getSystemService("bluetooth");
               if (bluetoothManager == null) {
                  throw new NullPointerException("Cannot get BluetoothManager");
               }

               tester.adapter = bluetoothManager.getAdapter();
            }

            tester.transmitResult = null;
            long startTime = System.currentTimeMillis();
            BluetoothAdapter adapter = (BluetoothAdapter)tester.adapter;
            // Breaking out of this block once a result arrives skips the timeout log.
            transmitTest: {
               if (adapter != null) {
                  BluetoothLeAdvertiser advertiser;
                  try {
                     advertiser = adapter.getBluetoothLeAdvertiser();
                  } catch (Exception e) {
                     BeaconLog.warn("i", "Cannot get bluetoothLeAdvertiser", e);
                     advertiser = null;
                  }

                  if (advertiser != null) {
                     AdvertiseSettings settings = (new AdvertiseSettings.Builder()).setAdvertiseMode(0).build();
                     AdvertiseData data = (new AdvertiseData.Builder()).addManufacturerData(0, new byte[]{0}).build();
                     BeaconLog.info("i", "Starting transmitter test");
                     advertiser.startAdvertising(settings, data, new AdvertiseTestCallback(tester, advertiser));
                  } else {
                     BeaconLog.debug("i", "Cannot get advertiser");
                  }

                  // Uses the same one-second polls and 5000 ms limit as the scan test, even when
                  // no advertiser was started.
                  do {
                     if (tester.transmitResult != null) {
                        break transmitTest;
                     }

                     BeaconLog.debug("i", "Waiting for transmitter test to complete...");

                     try {
                        Thread.sleep(1000L);
                     } catch (InterruptedException e) {
                     }
                  } while(System.currentTimeMillis() - startTime <= 5000L);

                  BeaconLog.debug("i", "Timeout running transmitter test");
               }
            }

            BeaconLog.debug("i", "transmitter test complete");
            Boolean transmitResult = (Boolean)tester.transmitResult;
            // Unlike the scan test, a missing result here also counts as a failure.
            if (transmitResult == null || !transmitResult) {
               jobConstant = BluetoothTestJob.c;
               BeaconLog.debug("BluetoothTestJob", "transmit test failed");
            }

            testRan = true;
         }

         if (!testRan) {
            jobConstant = BluetoothTestJob.c;
            BeaconLog.warn("BluetoothTestJob", StringUtils.concatNumber(testType, "Unknown test type:", "  Exiting."));
         }

         // Passing false asks the job scheduler not to reschedule the job.
         job.jobFinished(params, false);
         return;
      }
      case 27: {
         w_2 store = (w_2)this.t;

         try {
            // Keys with no stored map are skipped. An exception anywhere ends the loop and is
            // swallowed, skipping the final call on the store.
            for (String key : (List<String>)this.u) {
               TreeMap map = (TreeMap)((HashMap)store.b).get(key);
               if (map != null) {
                  ResultCallback.getInstance().runInBackground(map, key);
               }
            }

            w_2.l(store);
         } catch (Exception e) {
            ErrorReporter.getInstance().getClass();
         }

         return;
      }
      case 28:
         ((Application)this.u).unregisterActivityLifecycleCallbacks((ActivityRelaunchCallbacks)this.t);
         return;
      default: {
         // Any kind outside 0 to 28 takes this billing path; without a listener, the outcome is
         // only logged.
         BillingConnection connection = (BillingConnection)this.u;
         BillingOutcome outcome = (BillingOutcome)this.t;
         if (connection.broadcastManager.listener != null) {
            ((BillingManager)connection.broadcastManager.listener).onPurchasesUpdated(outcome, null);
         } else {
            x_2.h("BillingClient", "No valid listener is set in BroadcastManager");
         }

         return;
      }
      }
   }

   public final String toString() {
      switch(this.kind) {
      case 0:
         // For kind 0 the text includes the callback; every other kind uses Object's default.
         return DelayedRender.class.getSimpleName() + "," + (ConverterScope)this.t;
      default:
         return super.toString();
      }
   }
}
