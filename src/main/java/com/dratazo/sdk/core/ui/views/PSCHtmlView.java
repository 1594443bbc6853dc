/*
 * Hosts an HTML page in a unit view and bridges it to the script layer. Data updates become a
 * payload of enriched properties, sorted marker data and resolved resource paths, which
 * sendOrQueueEvent delivers to the page or holds in pendingEvents while there is no web view or
 * the page is not ready. Messages from the page arrive as JSON in handleMessage and are routed to
 * script evaluation, link opening, sync state or marker triggers. loadUrl loads online URLs
 * directly, or builds a localhost URL from the htmlResource folder when offline, and hands PDFs to
 * an external viewer. Refresh and reload run an HtmlViewTask on the main thread, posting it when
 * called from another thread.
 */
package com.dratazo.sdk.core.ui.views;

import helpers.HtmlViewTask;
import helpers.OpacityAnimation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity;
import com.dratazo.sdk.core.ui.activity.webview.PSCWebViewActivity;
import com.dratazo.sdk.core.ui.manager.ScriptManager;
import com.dratazo.sdk.core.ui.views.webview.android.PSCAndroidWebView;

import utils.ActivityProvider;
import app.notify.JsonUtils;
import utils.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import config.StorageHelper;

import app.dispatch3.StringUtils;

import strings.TextUtils2;
import server.ServerConfig;
import sorting.MarkerComparator;
import animation.RenderParams;
import sync.SyncState;
import app.render.GestureHandler;
import units.UpdatableView;

public class PSCHtmlView extends PSCUnitView implements UpdatableView, GestureHandler {
	public PSCAndroidWebView webView = null;
	public SyncState syncable = null;
	public String mainUrl, currentPath;
	public String customUserAgent;
    /**
     * Only isPageReady gets the initializer false; the other three start null until the
     * constructor assigns them.
     */
    public Boolean isOnline, isZoomEnabled, isScrollEnabled, isPageReady = false;
	/**
	 * Each entry is a two-element list [event name, args], appended in call order.
	 */
	public ArrayList pendingEvents = new ArrayList();
    /**
     * Rebuilt by setMarkers and sent as the second element of every update payload.
     */
    public List markerData = new ArrayList();

	public PSCHtmlView(Context context) {
		super(context);
		mainUrl = "index.html";
        currentPath = null;
        isOnline = Boolean.FALSE;
		isZoomEnabled = Boolean.TRUE;
		isScrollEnabled = Boolean.TRUE;
		customUserAgent = null;
		// Clears the will-not-draw flag so the view's own drawing pass runs.
		setWillNotDraw(false);
	}

	@Override
	public final boolean shouldHandleScroll(boolean down, boolean scroll) {
		// Returns false whatever the arguments are.
		return false;
	}

	@Override
	public final void onFirstLayout() {
		// Timers are resumed only when a web view exists and the paused flag is set.
		if (webView != null && paused) {
			webView.resumeTimers();
		}
	}

	public void refreshOnMainThread() {
		HtmlViewTask task = new HtmlViewTask(this, 0);
		// On the main thread the task runs at once; from any other thread it is posted to this
		// view's message queue.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			task.run();
		} else {
			post(task);
		}
	}

	public void reloadWebView() {
		// Does nothing while no web view exists.
		if (webView != null) {
			HtmlViewTask task = new HtmlViewTask(this, 1);
			if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
				task.run();
			} else {
				post(task);
			}
		}
    }

	public final void notifyOnlineState(boolean online) {
		// Builds a script such as window.core.triggerEvent('<proxyId>', 'OBJECT_ONLINE') and
		// evaluates it through the manager.
		String event = online ? "OBJECT_ONLINE" : "OBJECT_OFFLINE";
		((ScriptManager) manager).evaluateScript(StringUtils.joinArgs(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', '", event, "')"), null);
	}

	@Override
	public final void synchronize(String id, float time, boolean deep) {
		// Marks the lazily created sync state as changed before the event goes out.
		this.getSyncable().changed = true;
		ArrayList args = new ArrayList();
		args.add(Float.valueOf(time));
		// The "global" scope sends only [time]; any other id is appended, so synchronize("intro",
		// 2.5f, ...) sends [2.5, "intro"].
		if (id.equals("global")) {
			sendOrQueueEvent(args, "synchronize");
		} else {
			args.add(id);
			sendOrQueueEvent(args, "synchronize");
		}
	}

	@Override
	public SyncState getSyncable() {
		// Created on first use; later calls return the same instance.
		if (syncable == null) {
			syncable = new SyncState(this);
		}
		return syncable;
	}

	@Override
	public void setData(Map data, Map interceptData) {
		this.data = data;
		// The page is updated only when attached and paused; otherwise the data is just stored.
		if (attached && paused) {
			sendOrQueueEvent(buildUpdatePayload(this.data), "__ps_update");
		}
	}

	public final ArrayList buildUpdatePayload(Map data) {
		Object resources = data.get("resources");
		ArrayList updateData = new ArrayList();

        // Resource maps are rewritten in place, so the caller's data sees the resolved paths.
        if (resources instanceof ArrayList && ((ArrayList) resources).size() > 0) {
            ArrayList resourcesArray = (ArrayList) resources;
            for (Object r : resourcesArray) {
                Map resource = (Map) r;
                String path = (String) resource.get("path");
                String newPath = null;
                File f;
                // Extracted archives are resolved through their ".zip" file
                if (path.endsWith("-extract/")) {
                    // String.replace swaps every "-extract/" for ".zip", so "a/b-extract/"
                    // resolves "a/b.zip"; when that exists the new path gets a trailing slash.
                    f = ActivityProvider.resolveFile(path.replace("-extract/", ".zip"));
                    if (f.exists()) {
                        newPath = f.getPath() + "/";
                    }
                } else {
                    // Plain paths try the resolver first, then the base path joined directly with
                    // the relative path.
                    f = ActivityProvider.resolveFile(path);
                    if (f.exists()) {
                        newPath = f.getPath();
                    } else {
                        f = new File(PathUtils.getBasePath() + path);
                        if (f.exists()) {
                            newPath = f.getPath();
                        }
                    }
                }

                Object srcsets = resource.get("srcsets");
                if (srcsets instanceof Map) {
                    Map srcsetsMap = (Map) srcsets;
                    // Keys are copied to an array before the loop; each srcset value is replaced
                    // only when its resolved file exists.
                    Object[] keys = srcsetsMap.keySet().toArray();
                    for (Object key : keys) {
                        f = ActivityProvider.resolveFile((String) srcsetsMap.get(key));
                        if (f.exists()) {
                            srcsetsMap.put(key, f.getPath());
                        }
                    }
                }
                // A resource whose file was not found keeps its original path.
                if (newPath != null) {
                    resource.put("path", newPath);
                }
            }
        }
		Object properties = data.get("properties");
		if (properties instanceof Map) {
            String pushToken = ActivityProvider.getPreference("kPSCGCMDeviceToken");
            // The device token is added only when the stored preference is non-empty.
            if (!TextUtils.isEmpty(pushToken)) {
                ((Map) properties).put("__ps_device_token", pushToken);
            }

            ((Map) properties).put("__ps_id", this.proxyId);
            ((Map) properties).put("__ps_dratazoHostWithScheme", StorageHelper.getHostWithScheme() + "/");
            ((Map) properties).put("__ps_dratazoDataHostWithScheme", StorageHelper.getDataHostWithScheme() + "/");
            ((Map) properties).put("__ps_language", data.get("language"));
        }
		// Payload order is [properties, markerData, resources]; properties and resources are added
		// as found, even when absent or not a map.
		updateData.add(properties);
		updateData.add(markerData);
		updateData.add(resources);
		return updateData;
	}

	@Override
	public final void onDataReady(Map data) {
        super.onDataReady(data);
		// Refreshes only while the view is paused.
		if (this.paused) {
            refreshOnMainThread();
        }
	}

	@Override
	public final void scheduleUpdate() {
		super.scheduleUpdate();
		// Refreshes only once the view is attached.
		if (this.attached) {
            refreshOnMainThread();
        }
	}

	@Override
	public void detachUpdates() {
		// The parent's detach runs first, then the web view reload is scheduled.
		super.detachUpdates();
		reloadWebView();
	}

	// Events are queued until the page reports it is ready
	public void sendOrQueueEvent(Object args, String event) {
		// Events are sent immediately only when both a web view exists and the page is ready.
		if (webView != null && isPageReady) {
			webView.sendEvent(args, event);
		} else {
			ArrayList pendingEvent = new ArrayList();
			pendingEvent.add(event);
			pendingEvent.add(args);
			pendingEvents.add(pendingEvent);
		}
	}

	public void handleMessage(String msg) {
		// Messages that fail to parse or carry no event name are ignored.
		HashMap json = (HashMap) JsonUtils.parse(HashMap.class, msg);
		if (json != null && json.get("event") != null) {
			if (json.get("event").equals("__ps_updated")) {
				Object args = json.get("args");
                // Only an args map with a "queryable" key forwards that value as JSON to
                // updateQueryableSchema.
                if (args instanceof Map && ((Map) args).containsKey("queryable")) {
                    String js = "window.core.triggerFunction('" + proxyId + "', 'updateQueryableSchema', [" + JsonUtils.toJson(((Map) args).get("queryable"), Boolean.FALSE) + "])";

                    ((ScriptManager) manager).evaluateScript(js, null);
                }
			} else if (json.get("event").equals("__ps_openUrl")) {
				String link = null;
				Object args = json.get("args");
				if (args instanceof ArrayList) {
					ArrayList argsArray = (ArrayList)args;
					// The link is taken from the first argument when it is a string; anything else
					// leaves link null and nothing opens.
					if (argsArray.size() > 0 && argsArray.get(0) instanceof String) {
						link = (String) argsArray.get(0);
					}
				}

				if (link != null) {
                    PSCWebViewActivity.open(link, Boolean.FALSE);
				}
			} else if (json.get("event").equals("synchronize")) {
				Object args = json.get("args");
				if (args instanceof ArrayList) {
					ArrayList argsArray = (ArrayList) args;

					// Scope defaults to "global" and now to false, so args [3.0, "chapter", true]
					// call synchronizeTo("chapter", 3.0f, false, false).
					String scope = "global";
					if (argsArray.size() > 1 && argsArray.get(1) instanceof String) {
						scope = (String) argsArray.get(1);
					}

					Boolean now = Boolean.FALSE;
					if (argsArray.size() > 2 && argsArray.get(2) instanceof Boolean) {
						now = (Boolean) argsArray.get(2);
					}

					// A non-numeric first argument leaves the sync state untouched.
					if (argsArray.get(0) instanceof Number) {
						float time = ((Number) argsArray.get(0)).floatValue();
						this.getSyncable().synchronizeTo(scope, time, false, !now);
					}
				}
			} else if (json.get("event").equals("triggerMarker")) {
				// The args value is compared with each marker's id; the first match fires a MARKER
				// event with that marker's uuid and stops the loop.
				Iterator itEvent = markers.keySet().iterator();

				while (itEvent.hasNext()) {
					String uuid = (String) itEvent.next();
					Map marker = (Map) markers.get(uuid);

					if (json.get("args").equals(marker.get("id"))) {
						((ScriptManager) manager).evaluateScript(StringUtils.joinArgs(new StringBuilder("window.core.triggerEvent('"), this.proxyId, "', 'MARKER', ['", uuid, "'])"), null);
						break;
					}
				}
			} else {
				// Any other event name is matched against the marker ids
				Iterator itEvent = markers.keySet().iterator();

				while (itEvent.hasNext()) {
					String uuid = (String) itEvent.next();
					Map marker = (Map) markers.get(uuid);

					if (json.get("event").equals(marker.get("id"))) {
						// Without a first argument the payload is "{}"; event "quiz" with args
						// [{"score":3}] evaluates triggerEvent('<proxyId>', 'MARKER', ['<uuid>',
						// {"score":3}]).
						String args = "{}";
						if (json.get("args") instanceof ArrayList && ((ArrayList) json.get("args")).size() > 0) {
							args = JsonUtils.toJsonString(((ArrayList) json.get("args")).get(0), null);
						}

						((ScriptManager) manager).evaluateScript(TextUtils2.finishBuilder(new StringBuilder("window.core.triggerEvent('").append(this.proxyId).append("', 'MARKER', ['").append(uuid).append("', "), args, "])"), null);

						break;
					}
				}
			}
		}
	}

	@Override
	public void setOpacity(Number alpha) {
		// The alpha is applied at once, without animation.
		this.setAlpha(alpha.floatValue());
	}

	@Override
	public void setMarkers(Map m) {
		super.setMarkers(m);
		// Each marker becomes a [key, value] pair so the comparator can see both.
		ArrayList sorted = new ArrayList();
		Set keys = m.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String)it.next();
			ArrayList marker = new ArrayList();
			marker.add(key);
			marker.add(m.get(key));
			sorted.add(marker);
		}

		Collections.sort(sorted, new MarkerComparator(7));
		int estimate = sorted.size();
        // Capacity is size plus 5 plus a tenth of size, e.g. 20 markers reserve 27 slots.
        ArrayList result = new ArrayList(estimate + 5 + (int)((long)estimate / 10));

		ArrayList marker;
		String key = null;
		Map marker_data = null;
		it = sorted.iterator();
		// Only entries without a type or of type "marker" are kept
		while (it.hasNext()) {
			marker = (ArrayList)it.next();
			marker_data = (Map)marker.get(1);
			if ((key = (String)marker_data.get("ps_type")) != null && !key.equals("marker")) continue;
            result.add(marker_data.get("data"));
		}
        // The whole list is replaced, so later update payloads carry the new marker data.
        markerData = result;
	}

	@Override
	public RenderParams createOpacityTransform(Number alpha) {
		float dest = alpha.floatValue();
		float origin = this.getAlpha();
		// One OpacityAnimation runs from the current alpha to the target under the
		// "animateOpacity" name.
		RenderParams params = new RenderParams(this, "animateOpacity");
		params.enabled = true;
		params.animations.add(new OpacityAnimation(this, origin, dest, 2));
		return params;
	}

	// Delivers the file chooser result to the web view
	@Override
	public final void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (this.webView instanceof PSCAndroidWebView) {
			// Any other request code, or a missing callback, cancels a pending chooser callback
			// instead of delivering a result.
			if (reqCode != 1 || this.webView.filePathCallback == null) {
				if (this.webView.filePathCallback != null) {
					// API 28 and below receive an empty array; later versions receive null.
					if (Build.VERSION.SDK_INT <= 28) {
						this.webView.filePathCallback.onReceiveValue(new Uri[0]);
					} else {
						this.webView.filePathCallback.onReceiveValue(null);
					}

					this.webView.filePathCallback = null;
				}
			} else {
				Uri[] results = new Uri[0];

				// -1 is Activity.RESULT_OK; any other result delivers an empty array.
				if (resultCode == -1) {
					if (data == null) {
						if (this.webView.userAgent != null) {
							results = new Uri[]{Uri.parse(this.webView.userAgent)};
						}
					} else {
						String dataString = data.getDataString();
						if (dataString != null) {
							results = new Uri[]{Uri.parse(dataString)};
						}
					}
				}

				this.webView.filePathCallback.onReceiveValue(results);
				// The callback is cleared after delivery so it cannot be answered twice.
				this.webView.filePathCallback = null;
			}
		}
	}

	public void setMainUrl(String newMainUrl) {
		// Loads with forced reload only when the new URL is non-null and differs from the current
		// one.
		if (newMainUrl != null && this.mainUrl.equals(newMainUrl) == false) {
			this.mainUrl = newMainUrl;
			this.loadUrl(this.mainUrl, true);
		}
	}

	public void setCustomUA(String ua) {
		this.customUserAgent = ua;
		// A null or empty agent is stored but not applied to the web view.
		if (this.webView != null && this.customUserAgent != null && this.customUserAgent.length() > 0) {
			this.webView.setCustomUA(ua);
		}
	}

	public void setIsOnline(Boolean newIsOnline) {
        // Nothing is reloaded here; the flag takes effect on the next loadUrl.
        this.isOnline = newIsOnline;
	}

	public void loadUrl(String url, Boolean forceReload) {
		// The path is recorded even when no web view exists yet.
		this.currentPath = url;
		if (this.webView != null) {
			if (!this.isOnline) {
				// Offline without an htmlResource, the page is cleared to about:blank.
				if (this.data.get("htmlResource") != null) {
					Object path = ((Map)this.data.get("htmlResource")).get("data");
					if (path instanceof String) {
						// PDFs are opened by an external viewer through ACTION_VIEW, with a toast
						// when no app can handle them.
						if (url.endsWith(".pdf")) {
                            PSCProjectFolderActivity currentActivity = ActivityProvider.getCurrentActivity();
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            String path2 = "content://" + currentActivity.getPackageName() + "/" + url.length() + "/" + path + url;
                            intent.setDataAndType(Uri.parse(path2), "application/pdf");
                            // NO_HISTORY keeps the viewer activity out of the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            try {
                                currentActivity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(currentActivity, "No Application Available to View PDF", Toast.LENGTH_LONG).show();
                            }
						} else {
							// Offline content is served by the local server
							String folderId = ServerConfig.port + "/" + ActivityProvider.getFolderId(((String)path).replace("-extract/", ".zip")) + "/";
							String newUrl = "http://localhost:" + folderId + url;

							// Loading is skipped when the same URL is already shown, unless a
							// reload is forced.
							if (forceReload || !newUrl.equals(this.webView.getUrl())) {
								this.webView.loadUrl(newUrl);
							}
						}
					}
				} else {
					this.webView.loadUrl("about:blank");
				}
			} else if (this.isOnline) {
				String currentURL = this.webView.getUrl();
				// Online URLs load when forced, when nothing is loaded yet, or when the URL
				// differs.
				if (forceReload || currentURL == null || !currentURL.equals(url)) {
					this.webView.loadUrl(url);
				}
			}
		}
	}

	public void setIsZoom(Boolean newIsZoom) {
		this.isZoomEnabled = newIsZoom;
		if (this.webView != null) {
            // Stored even without a web view, but applied only to an existing one.
            this.webView.setSupportZoom(newIsZoom);
		}
	}

	public void setIsScroll(Boolean newIsScroll) {
		this.isScrollEnabled = newIsScroll;
		if (this.webView != null) {
            // Stored even without a web view, but applied only to an existing one.
            this.webView.setScroll(newIsScroll);
		}
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent evt) {
		// With user interaction disabled, touches return false without reaching child views.
		return !this.getUserInteraction()?false:super.dispatchTouchEvent(evt);
	}
}
