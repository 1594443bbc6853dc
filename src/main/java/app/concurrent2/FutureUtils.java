/*
 * Static helpers for reading, wrapping and chaining futures. getDone and getUninterruptibly read
 * results without letting interrupts abort the wait, while addCallback and transformFuture attach
 * runnables that fire when an input completes.
 */
package app.concurrent2;

import app.concurrent2.FutureResolver;
import app.bindings.Binding;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import adapters.CallbackAdapter;
import app.ui.actions.AnimatorCancelTask;
import futures.CompletionCallback;
import completer.Deferred;
import app.parcel2.ListenableFutures;
import app.parcel2.MainExecutor;
import tasks.CallbackFuture;
import app.filament.MainScheduler;

import app.bindings.Assertions;

public abstract class FutureUtils {
   public static Object getDone(Future future) throws ExecutionException {
      boolean done = future.isDone();
      // Fails fast if the future is still running, so the read that follows does not block.
      Assertions.checkState("Future was expected to be done, " + future, done);
      return getUninterruptibly(future);
   }

   // Keeps waiting through interrupts and restores the interrupt flag once done
   public static Object getUninterruptibly(Future future) throws ExecutionException {
      boolean interrupted = false;

      // Each interrupt just retries get. Two interrupts followed by a value set the flag once and
      // return the value.
      while(true) {
         try {
            Object result = future.get();
            if (interrupted) {
               Thread.currentThread().interrupt();
            }

            return result;
         } catch (InterruptedException e) {
            interrupted = true;
         } catch (Throwable e) {
            if (interrupted) {
               Thread.currentThread().interrupt();
            }

            throw e;
         }
      }
   }

   public static ImmediateFuture immediate(Object value) {
      ImmediateFuture result;
      // Every null value shares the single NULL_FUTURE instance.
      if (value == null) {
         result = ImmediateFuture.NULL_FUTURE;
      } else {
         result = new ImmediateFuture(value, 0);
      }

      return result;
   }

   public static CallbackFuture wrapPending(CallbackFuture future) {
      Objects.requireNonNull(future);
      CallbackFuture result;
      // A finished future is returned as it is; only a pending one is wrapped.
      if (future.isDone()) {
         result = future;
      } else {
         result = ListenableFutures.create(new FutureResolver(future, 1));
      }

      return result;
   }

   public static void addCallback(boolean propagateCancellation, CallbackFuture future, CompletionCallback completer, MainScheduler executor) {
      Objects.requireNonNull(future);
      Objects.requireNonNull(completer);
      Objects.requireNonNull(executor);
      CallbackAdapter callback = new CallbackAdapter(completer, 18);
      // When the future completes, its result is read on executor through DelayedRender kind 0 and
      // passed to the completer's adapter.
      future.addListener(new DelayedRender(future, callback, 0), executor);
      if (propagateCancellation) {
         AnimatorCancelTask cancelTask = new AnimatorCancelTask(future, 6);
         MainScheduler mainScheduler = MainExecutor.getInstance();
         Deferred cancellation = completer.cancellationFuture;
         // Cancellation is linked only when the completer has a cancellation future; the task then
         // runs on the main executor.
         if (cancellation != null) {
            cancellation.addListener(cancelTask, mainScheduler);
         }

      }
   }

   public static TransformFuture transformFuture(CallbackFuture input, Binding function, Executor executor) {
      // The result is registered as the input's listener, so it runs on executor once the input
      // completes.
      TransformFuture result = new TransformFuture(function, input);
      input.addListener(result, executor);
      return result;
   }
}
