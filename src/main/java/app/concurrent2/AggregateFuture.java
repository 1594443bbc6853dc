/*
 * Combines a list of input futures into one future whose value is a list with one result slot per
 * input, plus a flag for whether every input must succeed. The constructor sizes the results list
 * and a counter to the input count, builds the combined future, then attaches to each input a
 * listener carrying that input's index, run on the given executor. Cancelling reaches every input
 * before the combined future. The untimed get waits on the inputs itself before reading the
 * combined result.
 */
package app.concurrent2;

import app.ui.DeferredTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.actions.AnimatorCancelTask;
import util.version.AssetDelegate;
import completer.CompleterFuture;
import futures.CompletionCallback;
import app.parcel2.ListenableFutures;
import app.parcel2.MainExecutor;
import tasks.CallbackFuture;
import app.filament.MainScheduler;

public final class AggregateFuture implements CallbackFuture {
   public final boolean allMustSucceed;
   public final CompleterFuture combined;
   /**
    * May be null; cancel and get both check for that before walking the list.
    */
   public ArrayList futures;
   public final AtomicInteger remaining;
   public CompletionCallback resultSetter;
   public ArrayList values;

   public AggregateFuture(ArrayList futures, boolean allMustSucceed, MainScheduler executor) {
      this.futures = futures;
      this.values = new ArrayList(futures.size());
      this.allMustSucceed = allMustSucceed;
      this.remaining = new AtomicInteger(futures.size());
      this.combined = ListenableFutures.create(new AssetDelegate(this, 19));
      this.addListener(new AnimatorCancelTask(this, 7), MainExecutor.getInstance());
      if (this.futures.isEmpty()) {
         // With no inputs, the combined future completes at once with an empty list copy.
         this.resultSetter.set(new ArrayList(this.values));
      } else {
         int slot = 0;

         // One null slot per input gives values an entry at every index from 0 to size-1 before
         // any listener, which receives its input's index, can run.
         while(slot < this.futures.size()) {
            this.values.add(null);
            ++slot;
         }

         ArrayList pending = this.futures;

         for(int index = 0; index < pending.size(); ++index) {
            CallbackFuture future = (CallbackFuture)pending.get(index);
            future.addListener(new DeferredTask(this, index, future, 1), executor);
         }

      }
   }

   public final void addListener(Runnable listener, Executor executor) {
      this.combined.delegate.addListener(listener, executor);
   }

   public final boolean cancel(boolean mayInterrupt) {
      ArrayList pending = this.futures;
      if (pending != null) {
         Iterator iterator = pending.iterator();

         while(iterator.hasNext()) {
            ((CallbackFuture)iterator.next()).cancel(mayInterrupt);
         }
      }

      // Inputs are cancelled first; only the combined future's answer is returned.
      return this.combined.cancel(mayInterrupt);
   }

   public final Object get() {
      try {
         ArrayList pending = this.futures;
         if (pending != null && !this.isDone()) {
            Iterator iterator = pending.iterator();

            waitForInputs:
            while(iterator.hasNext()) {
               Future future = (CallbackFuture)iterator.next();

               // get blocks until this input ends. An input's failure other than an Error or
               // interrupt is not thrown from here, since only the combined value is returned
               // below.
               while(!future.isDone()) {
                  try {
                     future.get();
                  } catch (Error e) {
                     throw e;
                  } catch (InterruptedException e) {
                     throw e;
                  } catch (Throwable e) {
                     // A failed input ends the wait early when every input has to succeed
                     if (this.allMustSucceed) {
                        break waitForInputs;
                     }
                  }
               }
            }
         }

         return (List)this.combined.delegate.get();
      } catch (Throwable thrown) {
         // Checked exceptions such as ExecutionException pass through unchanged, though the method
         // declares none.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions from get() without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      // Unlike get(), this waits only on the combined future and never visits the inputs.
      return (List)this.combined.delegate.get(timeout, unit);
   }

   public final boolean isCancelled() {
      return this.combined.isCancelled();
   }

   public final boolean isDone() {
      return this.combined.delegate.isDone();
   }
}
