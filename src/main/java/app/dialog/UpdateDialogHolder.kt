/*
 * Implements many unrelated callback interfaces in one class, and each method casts target to the
 * type it needs: RecyclerView layout bounds, ConnectionPlanner forwarding, fragment and billing
 * activity results, checksummed transfers, menus, task completion, capture-session failure, error
 * correction, dialogs, socket packets and a byte sink. Only onActivityResult and onComplete branch
 * on kind. Every other method assumes the constructor stored the matching target, and a mismatch
 * fails at the first cast. The secondary constructors fix kind for their argument type, which
 * keeps target and kind consistent.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.camera.core.impl.c0_2
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager as a_2

import apicalls.PendingCall

import archive.EntryReader

import reactor.Buffer
import asyncio.Emitter

import ce.ChecksumError

import ef.ByteSink

import capture.SessionController

import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.play_billing.i3_2
import com.google.android.gms.internal.play_billing.s_2
import com.google.android.gms.internal.play_billing.u_2
import com.google.android.gms.internal.play_billing.x_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import connection.ConnectPlan
import app.download.Connection
import connection.ConnectionPlanner
import connection.Planner

import creation.Creator

import ecc.ErrorCorrector

import execution.SequentialExecutor

import fragments.FragmentEntry
import fragments.FragmentRegistry
import fragments.LaunchedRequest
import n2.MenuProviderEntry

import futures.ResultListener

import galois.DecodeException
import app.math.GaloisField

import http.ServerAddress
import http.WebUrl

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import java.util.ArrayDeque as l_2

import layout.BoundsCallback
import m5.ItemLayoutParams

import bindings.Logs

import menu.ItemHolder
import app.dispatch3.MenuBuilder
import app.dispatch3.MenuCallback
import app.dispatch3.TaggedDispatcher
import menu.MenuModel
import menu.PresenterCallback
import menu.SubMenuModel

import menuview.CallbackHolder
import ta.MenuPresenter

import com.google.android.gms.common.api.ApiException as CallException

import app.packet.Packet

import providers.InstanceProvider

import results.ActivityOutcome
import androidx.activity.result.ActivityResultCallback as ResultCallback

import retry.RetryTask

import scheduling.TaskScheduler

import socket.SocketManager

import states.ReadyState

import storage.EventDatabase

import streams.DataListener

import x6.ValueSource

import tasks.StepTask

import timing.TimeSource

import transfer.TransferState

import transport.Transport

import work.ScheduledWork

/**
 * Multi-purpose callback whose behaviour is selected by [kind]; [target] holds the object it acts on.
 */
open class UpdateDialogHolder(@JvmField var target: Any?, @JvmField val kind: Int) :
    InstanceProvider,
    BoundsCallback,
    PresenterCallback,
    MenuCallback,
    ResultCallback<Any?>,
    Creator,
    Planner,
    OnCompleteListener<Any?>,
    ResultListener,
    DataListener {

    /**
     * Leaves target null. dismissDialog and isDialogShowing treat that as no dialog, but methods
     * that cast target to a non-null type fail until it is set.
     */
    constructor(kind: Int) : this(null, kind)

    constructor(activity: ItemHolder) : this(activity.payload as s_2, 11)

    constructor(delegate: ConnectionPlanner) : this(delegate, 10)

    constructor(executor: SequentialExecutor) : this(AtomicInteger(0), 22)

    /**
     * The target is an ErrorCorrector over GaloisField.FIELD_64, which correctBlock uses.
     */
    constructor() : this(ErrorCorrector(GaloisField.FIELD_64, 2), 15)

    /** Product-details query params built by the builder: holds the builder's product list. */
    constructor(builder: TaggedDispatcher) : this(builder.target, 23)


    /**
     * The bottom edge of the usable area is height minus bottom padding. For example, height 1000
     * with paddingBottom 16 gives 984.
     */
    override fun parentEnd(): Int {
        return (target as a_2).height - (target as a_2).paddingBottom
    }

    override fun childAt(index: Int): View {
        return (target as a_2).getChildAt(index)!!
    }

    /**
     * Adds the child's bottom margin to its decorated bottom, so the extent covers decorations and
     * margin. childStart mirrors this by subtracting the top margin.
     */
    override fun childEnd(view: View): Int {
        return (target as a_2).getDecoratedBottom(view) + (view.getLayoutParams() as ItemLayoutParams).bottomMargin
    }

    override fun childStart(view: View): Int {
        return (target as a_2).getDecoratedTop(view) - (view.getLayoutParams() as ItemLayoutParams).topMargin
    }

    override fun parentStart(): Int {
        return (target as a_2).paddingTop
    }

    override fun onSuccess(content: Any?) {
        // Nothing to do on success.
    }

    /**
     * Each ConnectionPlanner method here forwards unchanged to the planner stored by the kind-10
     * constructor.
     */
    override fun plan(): ConnectPlan {
        return (target as ConnectionPlanner).plan()
    }

    override fun create(): Any {
        val source = target as u_2
        return ScheduledWork(source.c as TimeSource, source.d as TaskScheduler)
    }

    override fun canRetry(handler: Connection?): Boolean {
        return (target as ConnectionPlanner).canRetry(handler)
    }

    override fun matchesUrl(url: WebUrl): Boolean {
        return (target as ConnectionPlanner).matchesUrl(url)
    }

    override fun isCanceled(): Boolean {
        return (target as ConnectionPlanner).call.isCanceled()
    }

    override fun deferredPlans(): l_2<ConnectPlan> {
        return (target as ConnectionPlanner).deferredPlans
    }

    override fun onActivityResult(result: Any?) {
        when (kind) {
            // Result of an activity launched by a fragment.
            8 -> {
                val outcome = result as ActivityOutcome
                val fm: FragmentRegistry = (target as FragmentRegistry)
                // pollLast takes the most recently recorded launch, so results are matched last
                // in, first out. An empty queue yields null and only a warning.
                val request = fm.pendingLaunches.pollLast() as LaunchedRequest?
                if (request == null) {
                    Log.w("FragmentManager", "No Activities were started for result for $this")
                } else {
                    val who: String = request.who
                    val requestCode: Int = request.requestCode
                    val frag: FragmentEntry? = fm.store.findByWho(who)
                    if (frag == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment $who")
                    } else {
                        frag.onActivityResult(requestCode, outcome.resultCode, outcome.data)
                    }
                }
            }

            // Result of the external offer flow, forwarded to the billing result receiver.
            else -> {
                val activity = target as ProxyBillingActivityV2
                val outcome = result as ActivityOutcome
                val data = outcome.data
                val resultCode = outcome.resultCode
                var bundle: Bundle? = data?.extras
                // -1 is Activity.RESULT_OK. Any other code gets error details added, and a new
                // bundle is created when the intent carried no extras.
                if (resultCode != -1) {
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    x_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: $resultCode")
                    bundle.putInt("INTERNAL_LOG_ERROR_REASON", i3_2.ERROR_IN_ACTIVITY_RESULT.zza())
                    bundle.putString(
                        "INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                        "External offer flow finished with error resultCode: $resultCode"
                    )
                }
                // responseCode comes from x_2.e applied to the intent, separately from resultCode.
                // It is sent and logged on its own.
                val responseCode = x_2.e(data, "ProxyBillingActivityV2").a
                val receiver = activity.x
                if (receiver != null) {
                    receiver.send(responseCode, bundle)
                } else {
                    x_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null")
                }
                if (responseCode != 0) {
                    x_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: $responseCode")
                }
                // The activity finishes on every path, including when no receiver is set.
                activity.finish()
            }
        }
    }

    override fun onData(radius: Emitter, planes: Buffer) {
        val params = (target as TransferState)
        val digest = (params.sink as EntryReader)
        if (params.verifyChecksum) {
            // When verification is on, every queued buffer is fed to the reader's CRC and returned
            // to the pool before planes is recycled.
            while (planes.buffers.size > 0) {
                val buffer = planes.take()
                val crc = digest.crc
                val bs = buffer.array()
                val arrayOffset = buffer.arrayOffset()
                // arrayOffset is added because position is relative to the buffer's view, while
                // update indexes the whole backing array.
                crc.update(bs, buffer.position() + arrayOffset, buffer.remaining())
                Buffer.reclaim(buffer)
            }
        }
        planes.recycle()
        // With verification on, the next step runs as StepTask(params, 1) 2 ms later on the loop.
        // Without it, the reader stops waiting and resumes on the stored emitter at once.
        if (params.verifyChecksum) {
            (params.loop as ScheduledExecutorService).schedule(StepTask(params, 1), 2, TimeUnit.MILLISECONDS)
        } else {
            digest.waiting = false
            digest.resume(params.emitter as Emitter)
        }
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = (target as MenuPresenter)
        // The presenter's own root menu is refused with false. Only submenus go on to the
        // callback.
        if (menu === presenter.menu) {
            return false
        }
        // Records the opened submenu's item id before asking the callback. A missing callback
        // yields false.
        presenter.openSubMenuId = (menu as SubMenuModel).item.itemId
        val cb = presenter.callback
        return cb?.onOpenSubMenu(menu) ?: false
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        // Closing a submenu closes its whole root menu with false before the callback is notified.
        if (menu is SubMenuModel) {
            menu.parentMenu.rootMenu().close(false)
        }
        val cb = (target as MenuPresenter).callback
        cb?.onCloseMenu(menu, allMenusAreClosing)
    }

    override fun dispatchItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        return false
    }

    override fun onComplete(task: Task<Any?>) {
        // Kind 14 completes a pending call. Every other kind treats target as a latch and counts
        // it down once per completion, whatever the outcome.
        when (kind) {
            14 -> {
                val call = target as PendingCall
                // Cancellation is checked before the exception, so a canceled task never reaches
                // the ApiException branch. Any non-ApiException failure maps to
                // RESULT_INTERNAL_ERROR.
                if (task.isSuccessful()) {
                    call.setResult(Status.RESULT_SUCCESS)
                } else if (task.isCanceled()) {
                    call.setFailure(Status.RESULT_CANCELED)
                } else {
                    val exception = task.getException()
                    if (exception is CallException) {
                        call.setFailure(exception.status)
                    } else {
                        call.setFailure(Status.RESULT_INTERNAL_ERROR)
                    }
                }
            }

            else -> (target as CountDownLatch).countDown()
        }
    }

    override fun address(): ServerAddress {
        return (target as ConnectionPlanner).address
    }

    override fun onFailure(th: Throwable) {
        // The tracker is cleared on every failure, under the controller's lock. The session is
        // logged and closed only for state ordinals 3, 5 or 6, and only when the failure is not a
        // cancellation.
        synchronized((target as SessionController).lock) {
            (target as SessionController).openTracker.clear()
            val ordinal = (target as SessionController).state.ordinal
            if ((ordinal == 3 || ordinal == 5 || ordinal == 6) && th !is CancellationException) {
                Logs.log(
                    "CaptureSession", "Opening session with fail " + (target as SessionController).state, th
                )
                (target as SessionController).finishClose()
            }
        }
    }

    override fun onMenuModeChanged(menu: MenuBuilder) {
        val t = (target as Toolbar)
        if (t == null || !t.isOverflowMenuShowing()) {
            t.invalidateMenu()
        }
    }

    override fun get(): Any {
        // The value source must yield a Context. Each call builds a new EventDatabase with the
        // fixed schema version and name.
        val s = (target as ValueSource).get()
        val s2 = s as Context
        return EventDatabase(s2, EventDatabase.SCHEMA_VERSION, "com.google.android.datatransport.events")
    }

    /**
     * Runs error correction in place on one block of [buffer] starting at [offset]; with a non-zero
     * [options] only every second byte (odd or even) belongs to the block.
     */
    @Throws(ChecksumError::class)
    fun correctBlock(offset: Int, mode: Int, buffer: ByteArray, length: Int, options: Int) {
        // Here is a worked example. With mode 6, length 4 and options 1, pixelOut is 10 and
        // bufferOut has 5 slots. Even indexes 0, 2, 4, 6 and 8 fill slots 0 to 4, masked to
        // 0..255. Options 2 takes the odd indexes instead, and options 0 copies all 10.
        val pixelOut = mode + length
        val pixelStrideDivider = if (options == 0) 1 else 2
        val bufferOut = IntArray(pixelOut / pixelStrideDivider)
        for (index in 0 until pixelOut) {
            if (options == 0 || index % 2 == options - 1) {
                bufferOut[index / pixelStrideDivider] = buffer[offset + index].toInt() and 0xff
            }
        }
        // The corrector receives length divided by the stride. A DecodeException is rethrown as
        // ChecksumError, so callers see one error type.
        try {
            (target as ErrorCorrector).correct(length / pixelStrideDivider, bufferOut)
        } catch (e: DecodeException) {
            throw ChecksumError.a()
        }
        // Only the first mode positions are written back. The trailing length positions in buffer
        // keep their original bytes.
        for (index in 0 until mode) {
            if (options == 0 || index % 2 == options - 1) {
                buffer[offset + index] = bufferOut[index / pixelStrideDivider].toByte()
            }
        }
    }

    fun dismissDialog() {
        val weakReference = target as WeakReference<AlertDialog>?
        if (weakReference != null) {
            val dialog = weakReference.get()
            if (dialog != null && dialog.isShowing) {
                try {
                    // An IllegalArgumentException from dismiss is swallowed, so the reference is
                    // still cleared.
                    dialog.dismiss()
                } catch (e: IllegalArgumentException) {
                    // nothing to do
                }
            }

            // Cleared whenever a reference was held, even if the dialog was already collected or
            // hidden, so isDialogShowing then returns false.
            target = null
        }
    }

    fun isDialogShowing(): Boolean {
        val weakReference = target as WeakReference<AlertDialog>?
        if (weakReference != null) {
            val dialog = weakReference.get()
            if (dialog != null && dialog.isShowing) {
                return true
            }
        }

        return false
    }



    fun onPacket(packet: Packet): Boolean {
        val socket = (target as Transport)
        // A type-0 packet while opening moves the transport to OPEN and makes it writable before
        // open is emitted. The same packet is still emitted as packet below.
        if (socket.readyState == ReadyState.OPENING && 0 == packet.type) {
            socket.readyState = ReadyState.OPEN
            socket.writable = true
            socket.emit("open")
        }

        // A type-1 packet closes the transport and returns false without being emitted as a
        // packet. Every other packet returns true.
        if (1 == packet.type) {
            socket.readyState = ReadyState.CLOSED
            socket.emit("close")
            return false
        }

        socket.emit("packet", packet)
        return true
    }

    fun onReconnectResult(tryError: c0_2?) {
        val timer = (target as CallbackHolder).value

        val impl = timer as RetryTask
        // On error, the reconnecting flag is cleared before reconnect is called, and
        // reconnect_error is emitted after it returns.
        if (tryError != null) {
            SocketManager.logger.fine("reconnect attempt error")
            (impl.manager as SocketManager).reconnecting = false
            (impl.manager as SocketManager).reconnect()
            (impl.manager as SocketManager).emit("reconnect_error", tryError)
        } else {
            SocketManager.logger.fine("reconnect success")
            val backoff = (impl.manager as SocketManager).backoff
            // The attempt count is captured before the reset, so the reconnect event reports how
            // many attempts were made.
            val number = backoff.attempts
            (impl.manager as SocketManager).reconnecting = false
            backoff.attempts = 0
            // Every namespace key refreshes its socket id before reconnect is emitted.
            for (subDestination in (impl.manager as SocketManager).namespaces.entries) {
                val destination = subDestination.key as String
                (impl.manager as SocketManager).updateSocketId(destination)
            }
            (impl.manager as SocketManager).emit("reconnect", number)
        }
    }

    fun removeChildAt(notificationAttempts: Int) {
        var v = (target as RecyclerView)
        val notification = v.getChildAt(notificationAttempts)
        if (notification != null) {
            // Detaching and clearing the animation happen only when a child exists at that index.
            // removeViewAt is called either way.
            v.onChildDetachedFromWindow(notification)
            notification.clearAnimation()
        }
        v.removeViewAt(notificationAttempts)
    }

    /** Writes [value] with a [prefixMask]-sized prefix followed by 7-bit continuation bytes. */
    fun writeInt(value: Int, prefixMask: Int) {
        val sink = target as ByteSink
        // A value below prefixMask fits in one byte; for example, 10 with prefixMask 31 writes 10.
        // Otherwise prefixMask is written, then the rest goes out in 7-bit groups, low first, with
        // the high bit on all but the last. For example, 1337 with 31 writes 31, then 0x9A (26
        // plus the high bit), then 10.
        if (value < prefixMask) {
            sink.writeByte(value)
            return
        }
        sink.writeByte(prefixMask)
        var remaining = value - prefixMask
        while (remaining >= 128) {
            sink.writeByte(0x80 or (remaining and 0x7f))
            remaining = remaining ushr 7
        }
        sink.writeByte(remaining)
    }
}
