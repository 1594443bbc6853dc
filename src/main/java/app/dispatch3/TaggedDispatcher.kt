/*
 * Packs many unrelated callback roles into one class: each instance holds a fixed numeric kind and
 * a mutable target, each constructor stores the object one role needs, and each interface method
 * casts target to the type its role expects before acting on it. Only f branches on kind, choosing
 * among permission results, billing proxy results and folder activity results. Every other method
 * is reached through whichever interface the caller holds. An instance must be built with a target
 * that matches the methods later called on it, or the cast inside the method throws
 * ClassCastException.
 */
package app.dispatch3

import android.content.ContentProviderClient
import android.content.Context
import android.content.res.AssetManager
import android.database.Cursor
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import androidx.camera.core.impl.c2_2
import androidx.camera.core.impl.c_2
import androidx.camera.core.impl.d2_2
import androidx.camera.core.impl.r0_2
import androidx.camera.core.impl.s0_2
import androidx.camera.core.impl.u1_2
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.material.navigation.NavigationView
import com.dratazo.sdk.core.ui.activity.PSCProjectFolderActivity
import com.dratazo.sdk.core.ui.manager.ManagerTask
import com.dratazo.sdk.core.ui.manager.PSCV8Manager

import app.ui.InAppPurchaseObject

import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import app.notify.ThreadHelper
import app.billing.BillingManager

import app.dispatch3.i_2
import app.dispatch3.k_2
import n2.g0_2
import n2.k0_2
import app.bindings.i6_2

import u.k1_2

/**
 * kind is set once at construction and read only by f (5, 9, or any other value); the remaining
 * overrides ignore it and depend entirely on what target currently holds.
 */
class TaggedDispatcher(@JvmField val kind: Int) : x1.i_2, m5.j1_2, n.o_2, d.b_2, i8.b_2, yo.d_2, d2_2, yo.e_2, f0.c_2, u1.a_2, i_2, o6.j_2, wl.b_2, y6.t_2, y6.a_2, app.runtime.ActionItemListener, rx.functions.Action1<Any?> {
    /**
     * Exposed as a plain Java field; every secondary constructor fills it, and it may be null when
     * a system lookup or quirk lookup finds nothing.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * Type 28 stores the loaded CaptureSessionOnClosedNotCalledQuirk itself; any other type stores
     * that AeFpsRangeLegacyQuirk's a field, or null when the quirk is not loaded. The c argument
     * is not read.
     */
    constructor(c: c2_2, type: Int) : this(type) {
        when (type) {
            28 -> target = quirks.QuirkLoader.loaded.get(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
            else -> target = (quirks.QuirkLoader.loaded.get(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?)?.a
        }
    }

    /**
     * Always kind 20; on API 28 and above no handler is wrapped, below it the handler is wrapped
     * in v.HandlerWrapper before both go to v.g_2.
     */
    constructor(session: CameraCaptureSession, handler: Handler) : this(20) {
        if (Build.VERSION.SDK_INT >= 28) target = v.g_2(session, null)
        else target = v.g_2(session, v.HandlerWrapper(handler))
    }

    /**
     * Zero core threads, no thread cap, a 60-second idle timeout and a SynchronousQueue: each
     * submitted task is handed straight to an idle thread or gets a new one, and unused threads
     * die after a minute.
     */
    constructor(f: java.util.concurrent.ThreadFactory) : this(3) {
        target = ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            f
        )
    }

    /**
     * "connectivity" is the Context.CONNECTIVITY_SERVICE name; the nullable cast lets a missing
     * service leave target null.
     */
    constructor(context: Context) : this(24) {
        target = context.getSystemService("connectivity") as ConnectivityManager?
    }

    /**
     * An unstable client does not tie the caller's process to the provider's; the call returns
     * null when no provider matches uri, which z and close both handle.
     */
    constructor(context: Context, uri: Uri) : this(19) {
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Locks on this instance and returns target cast to z8.j_2, or null when unset.
     */
    @Synchronized
    fun getSession(): z8.j_2? = (target as z8.j_2?)

    /**
     * Kind 7 follows PublicationManager's subject: each change saves the publications in the
     * background (ActionRunnable kind 5 reads the manager from this object's target).
     */
    override fun call(o: Any?) {
        app.notify.ThreadHelper.runInBackground(app.runtime.ActionRunnable(this, 5))
    }

    /**
     * This method and the six after it forward to static helpers in a_2, passing this instance
     * first; their results come entirely from those helpers.
     */
    override fun B(c: c_2): Set<*> {
        return android.support.v4.media.session.a_2.h(this, c)
    }

    override fun a(c: c_2): Boolean {
        return android.support.v4.media.session.a_2.a(this, c)
    }

    override fun q(c: c_2): Any? {
        return android.support.v4.media.session.a_2.o(this, c)
    }

    override fun h(c: c_2, r0: r0_2?): Any? {
        return android.support.v4.media.session.a_2.q(this, c, r0)
    }

    override fun d0(c: c_2, r0: Any?): Any? {
        return android.support.v4.media.session.a_2.p(this, c, r0)
    }

    override fun c0(c: c_2): r0_2? {
        return android.support.v4.media.session.a_2.f(this, c)
    }

    override fun r(): Set<*> {
        return android.support.v4.media.session.a_2.m(this)
    }

    override fun l(): s0_2? = target as u1_2?

    override fun E(n: Long) {
        // Adds n to the AtomicLong in target's j field using a lock-free compare-and-set loop; n
        // of zero or less leaves it untouched and skips the g() call.
        val pro = target as rx.internal.operators.u_2
        if (n > 0) {
            val sp = pro.j
            while (true) {
                val r = sp.get()
                var u = r + n
                // Overflow guard: r = Long.MAX_VALUE - 1 plus n = 5 wraps negative, so u is pinned
                // at Long.MAX_VALUE, and a value already at the maximum stays there.
                if (u < 0) {
                    u = Long.MAX_VALUE
                }
                // If another thread changed the value after get, the CAS fails and the loop
                // rereads; pro.g() runs once, only after a successful update.
                if (sp.compareAndSet(r, u)) {
                    pro.g()
                    break
                }
            }
        }
    }

    override fun onError(th: Throwable) {
        // The throwable is neither inspected nor logged here.
        app.bindings.h6_2.a()
    }

    override fun s(serializable: Serializable) {
        val channel = target as j7.e_2
        // Prefix: type byte (0 text, 1 binary), the decimal digits of the length, then 0xff
        when (serializable) {
            is String -> {
                val s = serializable
                // Example: a 12-character string gives value "12", so digits becomes [0, 1, 2,
                // 0xff]: type byte, one byte per decimal digit holding the digit's numeric value
                // rather than its ASCII code, then the terminator.
                val value = s.length.toString()
                val digits = ByteArray(value.length + 2)
                digits[0] = 0
                value.forEachIndexed { index, char ->
                    digits[index + 1] = Character.getNumericValue(char).toByte()
                }
                digits[value.length + 1] = 0xff.toByte()
                // One byte per char: each code point keeps only its low 8 bits, so the payload
                // length equals s.length and matches the prefix.
                val string = ByteArray(s.length)
                for (x in string.indices) {
                    string[x] = Character.codePointAt(s, x).toByte()
                }
                // The prefix goes first and the payload second in the array handed to i6_2.a,
                // whose result is sent over the channel.
                channel.s(i6_2.a(arrayOf(digits, string)))
            }

            else -> {
                // Anything that is not a String must be a ByteArray or the cast throws. A 300-byte
                // array gets the prefix [1, 3, 0, 0, 0xff] and is sent as is.
                val b = serializable as ByteArray
                val value = b.size.toString()
                val digits = ByteArray(value.length + 2)
                digits[0] = 1
                value.forEachIndexed { index, char ->
                    digits[index + 1] = Character.getNumericValue(char).toByte()
                }
                digits[value.length + 1] = 0xff.toByte()
                channel.s(i6_2.a(arrayOf(digits, b)))
            }
        }
    }

    override fun f(o: Any?) {
        when (kind) {
            5 -> {
                // Kind 5: the map of permission name to granted flag becomes parallel arrays;
                // granted maps to 0 and denied to -1, the PackageManager grant values. Both arrays
                // come from the same map's key and value views, so their orders line up.
                val grantResults = o as Map<String, Boolean>
                val fragmentManagerImpl = target as k0_2
                val permissions = grantResults.keys.toTypedArray()
                val resultValues = ArrayList(grantResults.values)
                val resultCodes = IntArray(resultValues.size)

                for (i in resultValues.indices) {
                    resultCodes[i] = if (resultValues.elementAt(i)) 0 else -1
                }

                // Takes the oldest pending request; an empty queue means a result arrived with
                // nothing requested, and that is only logged.
                val pendingFragment = fragmentManagerImpl.F.pollFirst() as g0_2?
                if (pendingFragment == null) {
                    Log.w(
                        "FragmentManager",
                        "No permissions were requested for $this"
                    )
                    return
                }
                val who = pendingFragment.a
                // The pending entry's a value is resolved through c.w; when no fragment matches,
                // the result is dropped with a warning.
                val fragment = fragmentManagerImpl.c.w(who)
                if (fragment == null) {
                    Log.w(
                        "FragmentManager",
                        "Permission request result delivered for unknown Fragment $who"
                    )
                    return
                }
                // The pending entry's b value is passed as the request code.
                fragment.onRequestPermissionsResult(pendingFragment.b, permissions, resultCodes)
            }

            9 -> {
                //onActivityResult
                val restoringFromSavedState = o as androidx.activity.result.ActivityResult?
                val thisProxyActivity = target as ProxyBillingActivityV2
                // The ActivityResult itself must be non-null; its data intent may be null, in
                // which case the extras sent below are null too.
                val result = restoringFromSavedState!!.data
                val responseCode = com.google.android.gms.internal.play_billing.x_2.e(result, "ProxyBillingActivityV2").a
                val resultCode = restoringFromSavedState.resultCode
                // When w is null the response code is not forwarded, but the activity still
                // finishes.
                if (thisProxyActivity.w != null) {
                    thisProxyActivity.w!!.send(responseCode, result?.extras)
                }

                //External offer case.
                if (resultCode != -1 || responseCode != 0) {
                    com.google.android.gms.internal.play_billing.x_2.h(
                        "ProxyBillingActivityV2",
                        "External offer dialog finished" +
                                " with resultCode: " + resultCode +
                                " and billing's responseCode: " + responseCode
                    )
                }
                thisProxyActivity.finish()
            }

            else -> {
                // Any other kind: true replays onActivityResult(1, -1, null) to every element of
                // the folder's manager; false does nothing.
                if (o as Boolean) {
                    val pscProjectFolderActivity = target as PSCProjectFolderActivity
                    for (element in pscProjectFolderActivity.folderState.manager.elements.values as Collection<app.element.Element>) {
                        element.onActivityResult(1, -1, null)
                    }
                }
            }
        }
    }

    override fun c(o: Any?) {
        // Same task as call() but submitted to ThreadHelper.singleThreadExecutor rather than
        // runInBackground; o is ignored.
        val runnable = app.runtime.ActionRunnable(this, 5)

        ThreadHelper.singleThreadExecutor.execute(runnable)
    }

    override fun o(k: k_2) {
    }

    override fun onFailure(th: Throwable) {
        // The failed entry is cleared first with q() and u.t(), then each sibling listed before it
        // in b.f().
        val rxBleDeviceServices = target as k1_2
        rxBleDeviceServices.q()
        rxBleDeviceServices.u.t()
        val rxBleDeviceServices2 = rxBleDeviceServices.b
        for (childRxBleDeviceServices in rxBleDeviceServices2.f() as ArrayList<k1_2>) {
            // Iteration stops at the failed entry itself, so siblings after it are untouched; if
            // it is absent from the list, every sibling is processed.
            if (childRxBleDeviceServices === rxBleDeviceServices) break
            childRxBleDeviceServices.q()
            childRxBleDeviceServices.u.t()
        }
        // The removal from b.f holds b.c's monitor.
        synchronized(rxBleDeviceServices2.c) {
            (rxBleDeviceServices2.f as LinkedHashSet<Any?>).remove(rxBleDeviceServices)
        }
    }

    /**
     * A null target makes this a no-op; otherwise the soft keyboard is hidden for the view's
     * window.
     */
    fun hideKeyboard() {
        (target as View?)?.let { v ->
            (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun J(k: k_2, item: MenuItem): Boolean {
        val navigationView = (target as NavigationView)

        // Returns false for every item.
        return false
    }

    override fun j(
        arg0: com.bumptech.glide.load.model.MultiModelLoaderFactory?
    ): com.bumptech.glide.load.model.ModelLoader<*, *> {
        // This instance is passed as the loader's fetcher factory, so fetches come back through R
        // below.
        return com.bumptech.glide.load.model.AssetUriLoader(target as AssetManager, this)
    }

    override fun R(assets: AssetManager, path: String): com.bumptech.glide.load.data.DataFetcher<*> {
        // Each asset path gets a fresh stream-based fetcher over the given AssetManager.
        return com.bumptech.glide.load.data.StreamAssetPathFetcher(assets, path)
    }

    override fun get(): Any {
        // target is a provider of a Context; the package name is returned, with the throw guarding
        // the non-null contract.
        return ((target as em.a_2).get() as Context).packageName
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    override fun K(
        result: o6.e_2, purchases: o6.l_2?
    ) {
        // target must be a ManagerTask whose owner is a BillingManager and whose data is a
        // Boolean; when the result code is 0, purchases must be non-null or the !! throws.
        val manager = target as ManagerTask
        // Purchases are processed only when the result code is 0, but the result is still passed
        // to manager.option afterwards in every case.
        if (result.a == 0) {
            (purchases!!.a as List<o6.i_2>).forEach { purchase ->
                val billingManager = manager.owner as BillingManager
                val productDetailsMap = billingManager.productDetails


                val checkUnitEntitlements = manager.data as Boolean
                val productId = purchase.productId
                productDetailsMap[productId] = purchase

                // For "subs" purchases with a non-empty h, only the first entry's a is cached
                // under productId.
                if ("subs" == purchase.d) {
                    val offerTokens = purchase.h
                    if (offerTokens.isNotEmpty()) {
                        billingManager.cache[productId] =
                            (offerTokens[0] as o6.h).a
                    }
                }
                if (checkUnitEntitlements) {
                    // Only callbacks whose productId equals this purchase's run the notifyUnits
                    // script for their proxyId; null entries and mismatches are skipped.
                    val dataList = billingManager.getCallbacks(productId) as List<InAppPurchaseObject?>?
                    dataList?.forEach { data ->
                        if (data != null && data.productId != null && data.productId == productId) {
                            val dispatcher = data.manager
                            (dispatcher as PSCV8Manager).executeScript(
                                "window.core.triggerFunction('" + data.proxyId + "', 'notifyUnits')",
                                null
                            )
                        }
                    }
                }
            }
        }

        (manager.option as o6.j_2?)?.K(result, purchases)
    }

    /**
     * Right content edge: width 1080 with paddingRight 24 gives 1056.
     */
    override fun L(): Int {
        val manager = target as RecyclerView.LayoutManager
        return manager.width - manager.paddingRight
    }

    override fun b(o: Any?) {
    }

    /**
     * Applies the velocity to the scrollable axis, preferring vertical when both scroll.
     */
    override fun S(f: Float): Boolean {
        val recyclerView = target as RecyclerView

        val x: Int
        val y: Int
        when {
            recyclerView.layoutManager!!.canScrollVertically() -> {
                x = 0
                y = f.toInt()
            }

            recyclerView.layoutManager!!.canScrollHorizontally() -> {
                x = f.toInt()
                y = 0
            }

            else -> {
                x = 0
                y = 0
            }
        }

        // No scrollable axis, or a velocity that truncates to 0 (0.7f becomes 0), returns false
        // without stopping the current scroll.
        if (y == 0 && x == 0) {
            return false
        }

        // stopScroll() runs before the fling starts.
        recyclerView.stopScroll()

        // fling's own result is returned, false when the velocity is below the view's minimum
        // fling velocity.
        return recyclerView.fling(
            x,
            y
        )
    }

    override fun U(index: Int): View {
        // getChildAt yields null for an index with no child, and the !! then throws.
        return (target as RecyclerView.LayoutManager).getChildAt(index)!!
    }

    /**
     * Decorated right edge plus right margin: 500 and 8 give 508.
     */
    override fun X(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams
        val widthWithMargin = ((target as RecyclerView.LayoutManager).getDecoratedRight(view) + params.rightMargin)

        return widthWithMargin
    }

    /**
     * Halts any scroll or fling in progress.
     */
    override fun b0() {
        val recyclerView = (target as RecyclerView)
        recyclerView.stopScroll()
    }

    override fun g(): Int {
        // Left content edge, the counterpart of L.
        return (target as RecyclerView.LayoutManager).paddingLeft
    }

    override fun Y() {
    }

    /**
     * Vertical is checked first, matching S; with neither axis scrollable the factor is 0.
     */
    override fun Z(): Float {
        val recyclerView = target as RecyclerView
        val offset: Float
        when {
            recyclerView.layoutManager!!.canScrollVertically() -> {
                offset = android.view.ViewConfiguration.get(recyclerView.context).scaledVerticalScrollFactor
            }

            recyclerView.layoutManager!!.canScrollHorizontally() -> {
                offset = android.view.ViewConfiguration.get(recyclerView.context).scaledHorizontalScrollFactor
            }

            else -> {
                return 0.0f
            }
        }

        // The scaled factor is negated, so a factor of 64 returns -64.
        return -offset
    }

    override fun T(f: app.multi.SurfaceCallbackTask) {
        // Forwards to a_2.c with this instance.
        android.support.v4.media.session.a_2.c(this, f)
    }

    override fun e(view: View): Int {
        val params = view.layoutParams as RecyclerView.LayoutParams
        // Decorated left edge minus left margin: 40 and 8 give 32.
        val widthWithMargin = ((target as RecyclerView.LayoutManager).getDecoratedLeft(view) - params.leftMargin)

        return widthWithMargin
    }

    override fun z(uri: Uri, p: Array<String>?, s: Array<String>?): Cursor? {
        // A null client returns null with no query attempted.
        val client = target as ContentProviderClient? ?: return null
        try {
            return client.query(uri, p, QUERY, s, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
        }
        return null
    }

    override fun close() {
        run check@{
            // A null target makes close a no-op.
            val c = target as ContentProviderClient? ?: return@check
            if (c is AutoCloseable) {
                // ContentProviderClient implements AutoCloseable from API 24, so there it is
                // closed directly; otherwise release() is used.
                c.close()
            } else if (c is ExecutorService) {
                com.google.ar.sceneform.rendering.g_2.A(c)
            } else {
                c.release()
            }
        }
    }

    fun dispatchItems(t: Array<Any?>) {
        val rxBleConnection = target as sl.k_2
        // Strings are wrapped with 15 and byte arrays with 12, each with rxBleConnection.q, then
        // passed to bm.c_2.a; items of other types are skipped.
        t.forEach { item ->
            if (item is String) {
                bm.c_2.a(m1.e_2(15, rxBleConnection.q, item, false))
            } else if (item is ByteArray) {
                bm.c_2.a(o6.n_2(12, rxBleConnection.q, item, false))
            }
        }
        // With g cleared, a non-empty n has its first entry removed and passed to Q; an empty n
        // sends nothing.
        rxBleConnection.g = false
        val packets = rxBleConnection.n
        if (packets.isNotEmpty() && !rxBleConnection.g) {
            rxBleConnection.Q(packets.removeAt(0) as am.d_2)
        }
    }

    companion object {
        @JvmStatic
        fun toDynamicRanges(c: v.CharacteristicsHolder): TaggedDispatcher {
            // The profiles are wrapped as kind 23 only on API 33 and above, and only when the
            // camera reports them; every other case returns the shared w.d_2.a instance.
            return if (Build.VERSION.SDK_INT >= 33) {
                val dynamicRangeProfiles =
                    c.a(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    // The check passed here is already true on this branch.
                    s9.d6_2.f(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        Build.VERSION.SDK_INT >= 33
                    )
                    TaggedDispatcher(w.c_2(dynamicRangeProfiles), 23)
                } else {
                    w.d_2.a
                }
            } else {
                w.d_2.a
            }
        }

        /**
         * z passes this as the selection, so its single ? placeholder takes its value from the
         * selection arguments s.
         */
        private val QUERY: String = "query = ?"

    }
}
