/*
 * ActionRunnable packs many unrelated deferred actions into one Runnable: a constructor pairs a
 * target object with an integer action id, and run() switches on that id, casts target to the type
 * that case expects, and acts on it. The cases cover UI refreshes, fragment and dialog callbacks,
 * disk cache trimming, removing a channel from the registry, socket connect timeouts, reconnects,
 * pings and transport upgrades, billing timeouts, and screen metric setup. Three private helpers
 * hold the longer cases (12, 15 and 18). The id given at construction must match the target's
 * runtime type, or the cast in run() throws ClassCastException.
 */
package app.runtime;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.core.impl.c0_2;

import com.beingenious.pandahub.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.firebase.messaging.w_2;
import com.dratazo.sdk.core.channels.PSCChannelModel;
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.external.PSCChannel;
import com.dratazo.sdk.external.PSCPublication;
import com.dratazo.viewer.activity.publication.PublicationActivity;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import registry.ChannelRegistry;
import app.channel.SuiteChannel;
import app.dialog.UpdateDialogHolder;
import app.dispatch3.TaggedDispatcher;
import app.download.PublicationManager;
import app.maptiles.TileTask;
import app.pager.FolderLayoutTask;
import app.pager.TaskDispatcher;
import app.pager.WorldPager;
import app.parcel2.DrawableUtils;
import app.bindings.Logger2;
import app.notify.DeviceUtils;
import app.notify.PscHelper;
import app.projectfolder.ProjectFolderSummaryFragment;
import app.tasks.WorldFolderView;
import app.tracking.TrackingManager;
import app.ui.ChildRenderer;
import app.ui.ChildrenLayoutView;
import app.ui.PlaybackTimerTask;
import dratazo.viewer.ViewerImpl;
import viewer.BeaconReporter;
import app.push.CacheManager;
import subjects.TopicStore;
import compat.ViewUtilsImpl;
import app.holder.SessionStore;
import app.engine.EngineSocket;
import app.engine.SocketTask;
import app.engine.ConnectionState;
import app.engine.UpgradeProbe;
import app.engine.UpgradeHandle;
import transport.Transport;
import socket.SocketManager;
import app.socket.ConnectAttempt;
import app.socket.SocketOpener;
import app.socket.OpenListener;
import states.ReadyState;
import app.concurrent.TaskExecutorThread;
import app.packet.Packet;
import app.billing.BillingClientCore;
import o6.BillingResult;
import app.billing.BillingResponses;
import app.billing.QueryRunnable;
import app.billing.WebContentView;
import app.fragments.HostFragment;
import n2.FragmentManager;
import app.fragments.DismissibleDialog;
import source.EventSink;
import app.events.EventSubscription;
import events.EventDispatcher;
import app.resources.Releasable;
import app.wrapper.ResultCallback;
import app.paging.PagingAdapter;
import app.world.WorldAdapter;
import app.packages.WorldView;
import views.ViewCache;
import app.views.ViewInsets;
import app.timer.SessionTimer;
import http.DiskCache;
import app.imaging.ResourceRef;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.transform.CornerTransform;
import app.transports.WebSocketTransport;

public final class ActionRunnable implements Runnable {
   /**
    * Selects the switch branch in run(). It is fixed at construction, so an instance performs the
    * same action every time it runs, which case 16 relies on when it reposts itself.
    */
   public final int actionId;
   /**
    * The object the selected case casts and acts on; its required type depends on actionId, for
    * example a DiskCache for 7 and 18 and a WeakReference for 8.
    */
   public final Object target;

   public ActionRunnable(Object target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   /**
    * Wrapping the timer in a WeakReference lets this runnable sit in a queue without keeping the
    * timer reachable; case 8 does nothing once the reference has been cleared.
    */
   public ActionRunnable(SessionTimer timer) {
      this.actionId = 8;
      this.target = new WeakReference<>(timer);
   }

   /**
    * Expects target to be a SuiteChannel and does nothing when it has no model. It removes each of
    * the channel's publications that no other registered channel also lists, resets the manager
    * once if any were removed, then unsubscribes the channel's topic, clears it as the current
    * channel if it is, and drops it from both registry maps.
    */
   private final void unpublishChannel() {
      SuiteChannel channel = (SuiteChannel)this.target;
      if (channel.getModel() != null) {
         boolean hasOrphan = false;

         publications:
         for(Object item : (ArrayList)((ArrayList)channel.getPublications()).clone()) {
            PSCPublication pub = (PSCPublication)item;
            ChannelRegistry registry = ChannelRegistry.getInstance();
            registry.getClass();
            ArrayList otherChannels = null;
            if (pub != null) {
               HashMap channels = (HashMap)registry.channels;
               if (channels != null) {
                  // Copying the registry values means the remove at 142 changes only this local
                  // list, not the registry's map.
                  otherChannels = new ArrayList(channels.values());
               }

               if (otherChannels != null) {
                  otherChannels.remove(channel);

                  // A publication still listed by another channel is kept
                  for(Object other : otherChannels) {
                     for(PSCPublication it : ((PSCChannel)other).getPublications()) {
                        // The labelled continue jumps to the next outer publication and skips the
                        // removal at 155.
                        if (it.isEqual(pub)) {
                           continue publications;
                        }
                     }
                  }
               }
            }

            // Reached when pub is null, when the registry has no channel map, or when no other
            // channel lists pub. Example: channel A lists p1 and p2 and channel B lists p2;
            // removing A removes p1, keeps p2, and sets hasOrphan.
            PublicationManager.getInstance().remove(pub);
            hasOrphan = true;
         }

         // reset runs once after the loop, and only if at least one publication was removed.
         if (hasOrphan) {
            PublicationManager.getInstance().reset();
         }

         CacheManager.getInstance().unsubscribeTopic(channel);
         ChannelRegistry registry = ChannelRegistry.getInstance();
         PSCChannel active = (PSCChannel)registry.current;
         // The model is read before the maps change, because it supplies the keys for both
         // removals below.
         PSCChannelModel model = registry.getModel(channel);
         // The current channel is cleared only when it equals the one being removed; any other
         // current channel is left as it is.
         if (active != null && active.isEqual(channel)) {
            registry.setCurrentChannel(null);
         }

         HashMap byModelId = (HashMap)registry.channelsById;
         if (byModelId != null) {
            byModelId.remove(model.getId());
         }

         HashMap byModel = (HashMap)registry.channels;
         if (byModel != null) {
            byModel.remove(model);
         }

         ChannelRegistry lockedRegistry = ChannelRegistry.getInstance();
         // The topic store is cleared while holding the registry singleton's monitor, so this step
         // is serialised with other code that locks the registry.
         synchronized(lockedRegistry) {
            ((TopicStore)lockedRegistry.topicStore).clearTopic(0);
         }
      }
   }

   /**
    * Expects target to be a PSCProjectFolderActivity. It runs every queued pending action, makes
    * sure an overlay group exists, then tells that group's adapter its data changed, choosing the
    * adapter by whether the group is a WorldPager or a WorldFolderView.
    */
   private final void flushFolderUpdates() {
      ViewUtilsImpl logger = Logger2.getInstance();
      PSCProjectFolderActivity activity = (PSCProjectFolderActivity)this.target;
      activity.pendingActions.size();
      logger.getClass();

      for(Object pending : activity.pendingActions) {
         Runnable action = (Runnable)pending;

         // Each action has its own try, so an exception in one is caught and the remaining actions
         // still run.
         try {
            action.run();
         } catch (Exception actionError) {
            ViewUtilsImpl errorLogger = Logger2.getInstance();
            actionError.getMessage();
            errorLogger.getClass();
         }
      }

      // The queue is cleared only after the loop, so actions that ran or threw are not replayed on
      // the next flush.
      activity.pendingActions.clear();
      if (activity.overlayGroup == null) {
         // showWorlds may create the overlay; the field is read again on the next line so a newly
         // created group is refreshed too. If it is still null, no refresh happens.
         activity.showWorlds();
      }
      ViewGroup group = activity.overlayGroup;
      if (group != null) {
         try {
            if (group instanceof WorldPager) {
               WorldAdapter adapter = ((WorldPager)group).adapter;
               if (adapter != null) {
                  // The registered observer is notified while holding the adapter's monitor; the
                  // observable's notifyChanged then runs after that lock is released.
                  synchronized(adapter) {
                     DataSetObserver observer = adapter.observer;
                     if (observer != null) {
                        observer.onChanged();
                     }
                  }

                  adapter.observable.notifyChanged();
                  Logger2.getInstance().getClass();
               }
            } else if (group instanceof WorldFolderView) {
               app.tasks.WorldPagerAdapter pagerAdapter = ((WorldFolderView)group).pagerAdapter;
               if (pagerAdapter != null) {
                  pagerAdapter.refreshCoordinator.notifyChanged();
                  Logger2.getInstance().getClass();
               }
            }

            Logger2.getInstance().getClass();
         } catch (Exception refreshError) {
            ViewUtilsImpl errorLogger = Logger2.getInstance();
            refreshError.getMessage();
            errorLogger.getClass();
         }
      }
   }

   /**
    * Expects target to be a DiskCache and works while holding its monitor. It evicts entries while
    * the size exceeds maxSize, then rebuilds the journal when one is required. It does nothing
    * unless the cache is initialized and its journal is open. An IOException is rethrown as a
    * RuntimeException, so it propagates out of run().
    */
   private final void trimCache() {
      synchronized((DiskCache)this.target) {
         DiskCache cache = (DiskCache)this.target;
         // Proceeds only when initialized is true and journal is non-null; the non-short-circuit |
         // evaluates both operands, but both are plain field reads.
         if (!(!cache.initialized | cache.journal == null)) {
            try {
               while(cache.size > cache.maxSize) {
                  // Evicts the first value in the entries map's iteration order, one per pass.
                  // Example: with size 120 and maxSize 100, entries are removed until size is at
                  // most 100; the loop relies on removeEntry lowering size.
                  DiskCache.Entry entry = (DiskCache.Entry)cache.entries.values().iterator().next();
                  cache.removeEntry(entry);
               }

               // redundantOpCount restarts at zero after a rebuild, so the next rebuild check
               // counts only operations made after it.
               if (((DiskCache)this.target).journalRebuildRequired()) {
                  ((DiskCache)this.target).rebuildJournal();
                  ((DiskCache)this.target).redundantOpCount = 0;
               }
            } catch (IOException trimError) {
               throw new RuntimeException(trimError);
            }
         }
      }
   }

   /**
    * Each case returns or breaks to the final return; case 22 loops until an unchecked exception
    * escapes, and any id not listed (negative or above 28) runs the default case, which expects a
    * WebSocketTransport.
    */
   @Override
   public final void run() {
      switch (this.actionId) {
         case 0:
            ((Toolbar)this.target).showOverflowMenu();
            return;
         case 1:
            DismissibleDialog dismissible = (DismissibleDialog)this.target;
            // Passes the stored dialog to its dismiss listener; this case does not dismiss the
            // dialog.
            dismissible.dismissListener.onDismiss(dismissible.dialog);
            return;
         case 2:
            HostFragment hostFragment = (HostFragment)this.target;
            if (hostFragment.view != null) {
               hostFragment.requireView();
            }

            return;
         case 3:
            ((FragmentManager)this.target).execPendingActions(true);
            return;
         case 4:
            EventSink sink = (EventSink)this.target;

            // Each subscription is reset, and its asset is released at most once: after release,
            // the delegate and reference are nulled so a later pass skips the release.
            for(EventSubscription subscription : sink.subscriptions) {
               subscription.reset(true);
               if (subscription.assetDelegate != null) {
                  subscription.assetDelegate.release(subscription.key);
                  subscription.assetDelegate = null;
                  subscription.assetRef = null;
               }
            }

            // The dispatcher's handle is released and cleared, and its listener is nulled, so
            // after this case the sink holds no live resources.
            EventDispatcher dispatcher = sink.dispatcher;
            Object handle = dispatcher.handle;
            if (handle != null) {
               ((Releasable)handle).release();
               dispatcher.handle = null;
            }

            dispatcher.listener = null;
            return;
         case 5:
            // The target is a TaggedDispatcher wrapping the PublicationManager. All publication
            // values go to runInBackground under the "_p" tag; nothing happens when the map is
            // null.
            PublicationManager publicationManager = (PublicationManager)((TaggedDispatcher)this.target).target;
            HashMap publications = (HashMap)publicationManager.publications;
            Collection publicationValues;
            if (publications != null) {
               publicationValues = publications.values();
            } else {
               publicationValues = null;
            }

            if (publicationValues != null) {
               ResultCallback.getInstance().runInBackground(publicationValues, "_p");
            }
            break;
         case 6:
            Activity currentActivity = PscHelper.getCurrentActivity();
            // A publication is opened only when the foreground activity is neither a folder nor a
            // publication screen, so one is not stacked on top of an existing viewer.
            if (!(currentActivity instanceof PSCProjectFolderActivity) && !(currentActivity instanceof PublicationActivity)) {
               PublicationActivity.startPublication(currentActivity, (PSCPublication)this.target, false, null);
            }
            break;
         case 7:
            // Priority 10 is Android's THREAD_PRIORITY_BACKGROUND, which keeps this cache flush
            // below normal UI-thread priority.
            android.os.Process.setThreadPriority(10);

            try {
               DiskCache diskCache = (DiskCache)this.target;
               synchronized(diskCache) {
                  if (diskCache.journal == null) {
                     // A closed cache raises IllegalStateException, which is not caught below and
                     // propagates out of run(); only IOException is printed and swallowed, unlike
                     // case 18, which wraps it.
                     throw new IllegalStateException("cache is closed");
                  }

                  diskCache.trimToSize();
                  diskCache.journal.flush();
                  return;
               }
            } catch (IOException ioError) {
               ioError.printStackTrace();
               return;
            }
         case 8:
            Object timer = ((WeakReference)this.target).get();
            if (timer != null) {
               ((SessionTimer)timer).setActive(true);
            }
            break;
         case 9:
            WebContentView connection = (WebContentView)this.target;
            BillingClientCore client = connection.client;
            // The client state is set first, then the timeout value is executed against the client
            // and the same timeout result is delivered to the connection.
            client.setState(0);
            i3_2 billingTimeout = i3_2.EXECUTE_ASYNC_TIMEOUT;
            BillingResult timeoutResult = BillingResponses.timeoutResult;
            client.execute(billingTimeout, timeoutResult);
            connection.deliver(timeoutResult);
            break;
         case 10:
            TaskDispatcher taskDispatcher = (TaskDispatcher)this.target;
            Activity hostActivity = (Activity)taskDispatcher.first;
            int orientation = DeviceUtils.orientation;
            // Fills the static DeviceUtils metrics from the host activity's default display before
            // the update calls at 387 to 389, which run after these fields are set.
            Display display = hostActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            DeviceUtils.density = metrics.density;
            DeviceUtils.screenWidth = metrics.widthPixels;
            DeviceUtils.screenHeight = metrics.heightPixels;

            try {
               Point point = new Point();
               // getRealSize gives the full display size including system decorations and replaces
               // the widthPixels and heightPixels values; if it throws, the metrics values are
               // restored.
               display.getRealSize(point);
               DeviceUtils.screenWidth = point.x;
               DeviceUtils.screenHeight = point.y;
            } catch (Exception sizeError) {
               DeviceUtils.screenWidth = metrics.widthPixels;
               DeviceUtils.screenHeight = metrics.heightPixels;
            }

            try {
               DeviceUtils.loadSafeInsets(hostActivity);
            } catch (Exception insetsError) {
               // If the insets cannot be read, all three safe-area values fall back to zero rather
               // than keeping stale values.
               DeviceUtils.safeTop = 0;
               DeviceUtils.safeBottom = 0;
               DeviceUtils.safeSide = 0;
            }

            DeviceUtils.updateScreenSize();
            DeviceUtils.updateOrientation();
            DeviceUtils.updateSafeArea();
            // The tracking singleton is created lazily with an empty event map, then set up on
            // every run of this case.
            if (TrackingManager.instance == null) {
               TrackingManager tracking = new TrackingManager();
               tracking.events = new HashMap<>();
               TrackingManager.instance = tracking;
            }

            TrackingManager.instance.setup(hostActivity.getApplication());
            ((ViewerImpl)taskDispatcher.owner).initialized = true;
            Runnable readyCallback = (Runnable)taskDispatcher.second;
            if (readyCallback != null) {
               readyCallback.run();
            }
            break;
         case 11:
            // Uses an application-scoped Glide manager to cancel the pending request for this
            // ImageView and release its resources.
            RequestManager requestManager = Glide.with(PscHelper.getApplication());
            ImageView imageView = (ImageView)this.target;
            requestManager.getClass();
            requestManager.clear(imageView);
            return;
         case 12:
            this.unpublishChannel();
            break;
         case 13:
            // Same pattern as case 5, but for the registry's channels keyed by id, sent under the
            // "_c" tag.
            HashMap channelsById = (HashMap)((ChannelRegistry)((SessionStore)this.target).value).channelsById;
            Collection channelValues;
            if (channelsById != null) {
               channelValues = channelsById.values();
            } else {
               channelValues = null;
            }

            if (channelValues != null) {
               ResultCallback.getInstance().runInBackground(channelValues, "_c");
            }
            break;
         case 14:
            PSCProjectFolderActivity folderActivity = (PSCProjectFolderActivity)((FolderLayoutTask)this.target).owner;
            int defaultValue = PSCProjectFolderActivity.defaultValue;
            ViewGroup content = (ViewGroup)folderActivity.findViewById(R.id.psc_project_folder_content);
            if (content != null) {
               // Only the overlay and ChildrenLayoutView or ChildRenderer children are resized;
               // other children keep their params. The overlay gets -1 by -1 (MATCH_PARENT) and
               // the others get -2 by -2 (WRAP_CONTENT).
               for(int index = 0; index < content.getChildCount(); ++index) {
                  View child = content.getChildAt(index);
                  ViewGroup overlay = folderActivity.overlayGroup;
                  if (child == overlay || child instanceof ChildrenLayoutView || child instanceof ChildRenderer) {
                     int width;
                     if (child == overlay) {
                        width = -1;
                     } else {
                        width = -2;
                     }

                     int height;
                     if (child == folderActivity.overlayGroup) {
                        height = -1;
                     } else {
                        height = -2;
                     }

                     child.setLayoutParams(folderActivity.createLayoutParams(width, height));
                     child.requestLayout();
                  }
               }

               View contentView = folderActivity.findViewById(android.R.id.content);
               if (contentView != null) {
                  WeakHashMap viewCache = ViewCache.cache;
                  // After re-laying out the children, insets are requested again on the content
                  // view so they are re-dispatched to the new layout.
                  ViewInsets.requestApplyInsets(contentView);
               }
            }
            break;
         case 15:
            this.flushFolderUpdates();
            break;
         case 16:
            long now = System.currentTimeMillis();
            BeaconReporter reporter = (BeaconReporter)this.target;
            // Sends stopDetect once more than 60000 ms (one minute) has passed since
            // lastStartTime; otherwise reposts this same runnable for one minute later. Example:
            // started at t, a run at t+30 s reposts, and a run at t+90 s stops and sets
            // lastStartTime to -1.
            if (now - reporter.lastStartTime > 60000L) {
               reporter.lastStartTime = -1L;
               HashMap<String, String> command = new HashMap<>();
               command.put("action", "stopDetect");
               reporter.handleCommand(command);
            } else {
               reporter.handler.postDelayed(this, 60000L);
            }
            break;
         case 17:
            ProjectFolderSummaryFragment summaryFragment = (ProjectFolderSummaryFragment)this.target;
            Context context = summaryFragment.getContext();
            RequestManager placeholderManager = Glide.with(context);
            Drawable placeHolder = summaryFragment.publication.getPlaceHolder();
            RequestBuilder placeholderRequest = placeholderManager.as(Drawable.class).load((Object) placeHolder);
            // The placeholder is loaded without disk caching and with the same corner transform as
            // the icon; it serves as the thumbnail shown until the icon arrives.
            placeholderRequest = placeholderRequest.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE));
            CornerTransform corners = new CornerTransform(context, 70, "#F4F4F4");
            RequestBuilder thumbnailRequest = placeholderRequest.apply(new RequestOptions().transform(corners));
            RequestManager iconManager = Glide.with(context);
            Uri iconUri = summaryFragment.publication.getIconUri();
            RequestBuilder iconBase = iconManager.as(Drawable.class);
            RequestBuilder iconRequest = iconBase.load((Object) iconUri);
            // For android.resource URIs, the context theme and Glide's AndroidResourceSignature
            // are added, so themed resources resolve and cache keys follow the app's resource
            // signature.
            if (iconUri != null && "android.resource".equals(iconUri.getScheme())) {
               iconRequest = (RequestBuilder) iconRequest.theme(context.getTheme()).signature(com.bumptech.glide.signature.AndroidResourceSignature.obtain(context));
            }

            RequestBuilder withThumbnail = iconRequest.thumbnail(thumbnailRequest);
            corners = new CornerTransform(context, 70, "#F4F4F4");
            withThumbnail.apply(new RequestOptions().transform(corners)).into(summaryFragment.image);
            summaryFragment.titleView.setText(summaryFragment.publication.getName());
            break;
         case 18:
            this.trimCache();
            return;
         case 19:
            Logger socketLogger = SocketManager.logger;
            ConnectAttempt attempt = (ConnectAttempt)this.target;
            long connectTimeout = attempt.timeout;
            socketLogger.fine(String.format("connect attempt timed out after %d", connectTimeout));
            // On connect timeout, the engine is destroyed and a socket task is queued; then an
            // error wrapping "timeout" and a connect_timeout event carrying the timeout value are
            // emitted.
            attempt.engine.destroy();
            EngineSocket engineSocket = attempt.transport;
            engineSocket.getClass();
            TaskExecutorThread.execute(new SocketTask(engineSocket, 5));
            engineSocket.emit("error", new c0_2("timeout"));
            attempt.manager.emitAll("connect_timeout", connectTimeout);
            break;
         case 20:
            SocketManager socketManager = (SocketManager)((PlaybackTimerTask)this.target).owner;
            if (!socketManager.destroyed) {
               SocketManager.logger.fine("attempting reconnect");
               int attempts = socketManager.backoff.attempts;
               socketManager.emitAll("reconnect_attempt", attempts);
               socketManager.emitAll("reconnecting", attempts);
               // destroyed is checked again after the emits because listeners run in between; only
               // a manager still alive schedules the reopen, with a callback that reuses id 19.
               if (!socketManager.destroyed) {
                  UpdateDialogHolder callback = new UpdateDialogHolder(this, 19);
                  TaskExecutorThread.execute(new TileTask(12, socketManager, callback, false));
               }
            }
            break;
         case 21:
            if (!((SocketOpener)this.target).closed) {
               SocketOpener opener = (SocketOpener)this.target;
               SocketManager openerManager = opener.manager;
               // Acts only when the opener is not closed and the manager is not already
               // connecting. The listener is created lazily, the open task is queued, and if the
               // manager is already OPEN the opener is opened at once before "connecting" is
               // emitted.
               if (!openerManager.connecting) {
                  if (opener.listener == null) {
                     opener.listener = new OpenListener(opener, openerManager);
                  }

                  SocketManager ioManager = ((SocketOpener)this.target).manager;
                  ioManager.getClass();
                  TaskExecutorThread.execute(new TileTask(12, ioManager, null, false));
                  ReadyState openState = ReadyState.OPEN;
                  SocketOpener currentOpener = (SocketOpener)this.target;
                  if (openState == currentOpener.manager.readyState) {
                     SocketOpener.open(currentOpener);
                  }

                  ((SocketOpener)this.target).emit("connecting");
                  return;
               }
            }
            break;
         case 22:
            w_2 references = (w_2)this.target;
            references.getClass();

            while(true) {
               try {
                  ReferenceQueue queue = (ReferenceQueue)references.c;
                  // remove() blocks until a reference is enqueued, and each one is passed to the
                  // holder's s method. On interruption, the interrupt flag is restored and the
                  // loop continues.
                  ResourceRef ref = (ResourceRef)queue.remove();
                  references.s(ref);
               } catch (InterruptedException interrupted) {
                  Thread.currentThread().interrupt();
               }
            }
         case 23:
            PSCWebViewActivity webActivity = (PSCWebViewActivity)this.target;
            Toolbar toolbar = (Toolbar)webActivity.findViewById(R.id.psc_web_toolbar);
            if (toolbar != null) {
               Menu menu = toolbar.getMenu();
               if (menu != null) {
                  MenuItem back = menu.findItem(R.id.action_web_goBack);
                  MenuItem forward = menu.findItem(R.id.action_web_goForward);
                  MenuItem reload = menu.findItem(R.id.action_web_reload);
                  if (reload != null) {
                     Drawable drawable;
                     // The reload item shows a stop icon while a page is loading and a reload icon
                     // otherwise, tinted #555555 whenever the drawable resolves.
                     if (webActivity.loading) {
                        drawable = PscHelper.getDrawable(R.drawable.psc_web_bar_icon_stop24dp, false);
                     } else {
                        drawable = PscHelper.getDrawable(R.drawable.psc_web_bar_icon_reload24dp, false);
                     }

                     int tint = Color.parseColor("#555555");
                     if (drawable != null) {
                        DrawableUtils.wrap(drawable).setTint(tint);
                     }

                     reload.setIcon(drawable);
                  }

                  if (back != null) {
                     Drawable backIcon = back.getIcon();
                     WebView backView = webActivity.webView;
                     int backAlpha;
                     // Back and forward icons are fully opaque (255) when the WebView can navigate
                     // that way and dimmed to 50 otherwise, including when there is no WebView.
                     if (backView != null && backView.canGoBack()) {
                        backAlpha = 255;
                     } else {
                        backAlpha = 50;
                     }

                     backIcon.setAlpha(backAlpha);
                  }

                  if (forward != null) {
                     Drawable forwardIcon = forward.getIcon();
                     WebView forwardView = webActivity.webView;
                     int forwardAlpha;
                     if (forwardView != null && forwardView.canGoForward()) {
                        forwardAlpha = 255;
                     } else {
                        forwardAlpha = 50;
                     }

                     forwardIcon.setAlpha(forwardAlpha);
                  }
               }
            }
            break;
         case 24:
            EngineSocket timedOutSocket = ((SocketTask)this.target).socket;
            // Ping timeout: the socket is closed with reason "ping timeout" unless it is already
            // CLOSED, so a closed socket is not closed twice.
            if (timedOutSocket.readyState != ConnectionState.CLOSED) {
               timedOutSocket.closeWith("ping timeout", null);
            }

            return;
         case 25:
            EngineSocket pingingSocket = ((SocketTask)this.target).socket;
            Logger pingLogger = EngineSocket.logger;
            if (pingLogger.isLoggable(Level.FINE)) {
               pingLogger.fine("writing ping packet - expecting pong within " + pingingSocket.pingTimeout + "ms");
            }

            // The ping packet is written through a queued socket task, and the next ping is
            // scheduled using pingTimeout as the delay.
            TaskExecutorThread.execute(new SocketTask(pingingSocket, 2));
            EngineSocket.schedulePing(pingingSocket, pingingSocket.pingTimeout);
            return;
         case 26:
            ((SocketTask)this.target).socket.emit("ping");
            break;
         case 27:
            UpgradeProbe probe = (UpgradeProbe)((UpgradeHandle)this.target).state;
            // Proceeds only when the probe has finished and the socket is still open. It runs
            // cleanup, switches to the probed transport, sends an upgrade packet on it, emits
            // "upgrade", clears the slot, resets upgraded to false, then flushes buffered packets.
            if (!probe.probing[0] && ConnectionState.CLOSED != probe.socket.readyState) {
               EngineSocket.logger.fine("changing transport and sending upgrade packet");
               probe.cleanup[0].run();
               EngineSocket.upgradeTransport(probe.socket, probe.transports[0]);
               Packet upgradePacket = new Packet("upgrade", null);
               Transport upgradeTransport = probe.transports[0];
               Packet[] packets = new Packet[]{upgradePacket};
               upgradeTransport.getClass();
               TaskExecutorThread.execute(new QueryRunnable(13, upgradeTransport, packets, false));
               probe.socket.emit("upgrade", probe.transports[0]);
               probe.transports[0] = null;
               EngineSocket upgradedSocket = probe.socket;
               upgradedSocket.upgraded = false;
               upgradedSocket.flush();
            }
            break;
         case 28:
            WorldView worldView = (WorldView)this.target;
            // The scroll state is reset to 0 before settling, so the settle step starts from the
            // reset state.
            worldView.setScrollState(0);
            worldView.settleScroll();
            break;
         default:
            WebSocketTransport drainTransport = (WebSocketTransport)this.target;
            // Default case: the transport is marked writable before "drain" is emitted, so
            // listeners can write again straight away.
            drainTransport.writable = true;
            drainTransport.emit("drain");
      }

      return;
   }
}
