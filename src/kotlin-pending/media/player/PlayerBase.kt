/*
 * Keeps one backing object in payload and runs on whichever role that object fits. The roles are
 * an event listener registry, a bounded message deque, a memo cache, a scratch window for timeline
 * queries, a cue list, a transition check and a measurement bridge. The playback methods cast this
 * to PlayerImpl, read its timeline, repeat mode, shuffle flag and positions, and send every move
 * through the abstract seekInternal. setMediaSources runs in a fixed order: it clears the queue,
 * rebuilds the shuffle order, inserts new holders, masks playbackInfo with a new timeline, posts
 * the list to the internal player and then publishes the masked state. Each method works only when
 * payload holds the type it casts to, so the constructor used decides which methods can be called.
 */
package media.player

import camera.CaptureListener
import app.analytics.service.MeasurementRuntime
import analytics.MediaCallback
import app.analytics.service.SessionLog
import android.content.Context
import animation.AnimatorHelper
import app.media.ChannelSync
import common.Preconditions
import collect.ConfigMap
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.a_2
import com.google.crypto.tink.shaded.protobuf.h
import com.google.firebase.messaging.w_2
import control.Controller
import cues.Cue
import emitter.ListenerHolder
import emitter.ListenerWrapper
import app.camera.pipeline.PlayerImpl
import engine.PlaylistTimeline
import engine.SourceHolder
import engine.SourceListUpdate
import engine.SourceSnapshot
import errors.IllegalSeekPositionException
import java.security.GeneralSecurityException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import app.bindings.DataSource
import loader.DataSource2
import loader.DataSourceContext
import loader.Target
import app.concurrent.TaskWrapper
import messages.Message
import messages.JsMessage
import playback.SessionData
import playback.SessionParams
import provider.ControllerProvider
import source.MediaSource
import source.ShuffleOrder
import text.CharTables
import app.ui.BaseView
import app.ui.StackHost
import transition.TransitionManager
import util.Util

/**
 * A method that casts payload to a type other than the one stored fails with ClassCastException,
 * so each instance serves only the methods that match its constructor.
 */
abstract class PlayerBase : FrameRunnable, SessionParams, TaskWrapper, MediaCallback {

    // Backing object; its type depends on kind.
    @JvmField
    var payload: Any? = null
    /**
     * Set once at construction; the int constructor picks the payload type from it, and toString
     * formats payload as a value list only when it is 0.
     */
    @JvmField
    val kind: Int

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * The provider is kept as-is, and getController invokes it again on each call rather than
     * caching a Controller.
     */
    constructor(controllerProvider: Function0<*>) {
        kind = 4
        payload = controllerProvider as ControllerProvider
    }

    /**
     * Rejects a null runtime before storing it, because prepare() later reads its listener without
     * a check.
     */
    constructor(runtime: MeasurementRuntime) {
        kind = 11
        Preconditions.checkNotNull(runtime)
        payload = runtime
    }

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseFormat(bytes: h): a_2

    /**
     * Removes at most one entry for the event. That entry is either the listener itself or a
     * ListenerWrapper whose inner listener equals it, so a listener added through subscribe can be
     * removed by passing the original object. An unknown event does nothing.
     */
    fun removeListener(event: String, listener: ListenerHolder) {
        val map = payload as ConcurrentHashMap<String, ConcurrentLinkedQueue<ListenerHolder>>
        val listeners = map[event]
        if (listeners == null) return
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val current = iterator.next()
            if (listener == current || 
                (current is ListenerWrapper && listener == (current as ListenerWrapper).listener)
            ) {
                // ConcurrentLinkedQueue's iterator supports remove and does not throw
                // ConcurrentModificationException when other threads change the queue at the same
                // time.
                iterator.remove()
                // Stops after the first match, so a listener registered twice keeps its second
                // registration.
                break
            }
        }
    }

    /**
     * Holds at most 20 messages; once the deque is full, new messages are dropped rather than
     * evicting older ones. The int constructor sizes the deque for kind 7 with the same 20.
     */
    fun enqueue(msg: Message) {
        val queue = payload as ArrayDeque<Message>
        if (queue.size < 20) {
            queue.offer(msg)
        }
    }

    abstract fun seekInternal(positionMs: Long, windowIndex: Int, repeatCurrent: Boolean)

    /**
     * Creates the per-event queue lazily. If two threads race, putIfAbsent lets one queue win and
     * the other thread adopts it, so neither thread's listener is lost.
     */
    fun addListener(event: String, listener: ListenerHolder) {
        val map = payload as ConcurrentHashMap<String, ConcurrentLinkedQueue<ListenerHolder>>
        var listeners = map[event]
        if (listeners == null) {
            listeners = ConcurrentLinkedQueue()
            val previous = map.putIfAbsent(event, listeners)
            if (previous != null) listeners = previous
        }
        listeners.add(listener)
    }

    @Throws(GeneralSecurityException::class)
    abstract fun validateFormat(format: a_2)

    /**
     * The wrapper records this object and the event name, and removeListener unwraps it when
     * matching.
     */
    fun subscribe(event: String, listener: ListenerHolder) {
        addListener(event, ListenerWrapper(this, event, listener))
    }

    /**
     * Seeks to positionMs inside the current window without the repeat flag; seekRelative and
     * seekToNext route through here.
     */
    fun seekTo(mediaItemId: Int, positionMs: Long) {
        val player = this as PlayerImpl
        seekInternal(positionMs, player.currentWindowIndex(), false)
    }

    /**
     * Goes to the previous window when the timeline has one. Otherwise it restarts the current
     * window, but only if that window is both seekable and dynamic. An empty timeline or ad
     * playback only triggers checkThread.
     */
    fun seekToPrevious() {
        val player = this as PlayerImpl
        if (player.timeline().isEmpty() || player.isPlayingAd()) {
            checkThread()
            return
        }
        
        var prevIndex = player.timeline().let { timeline ->
            if (timeline.isEmpty()) {
                -1
            } else {
                val current = player.currentWindowIndex()
                player.getClock()
                val mode = player.repeatMode
                // Repeat mode 1 is passed to the timeline as 0, while every other mode passes
                // through unchanged.
                val repeatMode = if (mode == 1) 0 else mode
                player.getClock()
                timeline.getPreviousWindowIndex(current, repeatMode, player.shuffleModeEnabled)
            }
        }
        if (prevIndex != -1) {
            prevIndex = player.timeline().let { timeline ->
                if (timeline.isEmpty()) {
                    -1
                } else {
                    val current = player.currentWindowIndex()
                    player.getClock()
                    val mode = player.repeatMode
                    val repeatMode = if (mode == 1) 0 else mode
                    player.getClock()
                    timeline.getPreviousWindowIndex(current, repeatMode, player.shuffleModeEnabled)
                }
            }
            if (prevIndex == -1) {
                checkThread()
                return
            }
            // If the timeline returns the current index itself, seekInternal is called with
            // repeatCurrent set to true instead of making a plain window change.
            if (prevIndex == player.currentWindowIndex()) {
                // The position passed is the same sentinel that getDuration returns for an empty
                // timeline, not a concrete millisecond value.
                seekInternal(-9223372036854775807L, player.currentWindowIndex(), true)
                return
            }
            seekInternal(-9223372036854775807L, prevIndex, false)
        } else if (isCurrentWindowSeekable() && isCurrentWindowDynamic()) {
            seekInternal(-9223372036854775807L, player.currentWindowIndex(), false)
        } else {
            checkThread()
        }
    }

    /**
     * Clamps the target to the range 0 to duration when the duration is known. For example,
     * position 9000 plus delta 5000 with duration 10000 gives 10000, and delta -20000 gives 0.
     * When the duration is the sentinel, only the lower bound of 0 applies.
     */
    fun seekRelative(mediaItemId: Int, deltaMs: Long) {
        val player = this as PlayerImpl
        val currentPosition = player.currentPosition() + deltaMs
        val duration = player.duration()
        var targetPosition = currentPosition
        if (duration != -9223372036854775807L) {
            targetPosition = Math.min(currentPosition, duration)
        }
        seekTo(mediaItemId, Math.max(targetPosition, 0L))
    }

    /**
     * For a seekable, non-live window, this moves to the next window if there is one and otherwise
     * only calls checkThread. For other windows it moves on only when a next window exists and the
     * position is within contentBufferedPosition. In every remaining case it seeks the current
     * window to 0.
     */
    fun seekToNext() {
        val player = this as PlayerImpl
        if (player.timeline().isEmpty() || player.isPlayingAd()) {
            checkThread()
            return
        }
        
        var nextIndex = player.timeline().let { timeline ->
            if (timeline.isEmpty()) {
                -1
            } else {
                val current = player.currentWindowIndex()
                player.getClock()
                val mode = player.repeatMode
                val repeatMode = if (mode == 1) 0 else mode
                player.getClock()
                timeline.getNextWindowIndex(current, repeatMode, player.shuffleModeEnabled)
            }
        }
        val hasNext = nextIndex != -1
        
        if (isCurrentWindowSeekable() && !isCurrentWindowLive()) {
            if (hasNext) {
                nextIndex = player.timeline().let { timeline ->
                    if (timeline.isEmpty()) {
                        -1
                    } else {
                        val current = player.currentWindowIndex()
                        player.getClock()
                        val mode = player.repeatMode
                        val repeatMode = if (mode == 1) 0 else mode
                        player.getClock()
                        timeline.getNextWindowIndex(current, repeatMode, player.shuffleModeEnabled)
                    }
                }
                if (nextIndex == -1) {
                    checkThread()
                    return
                }
                if (nextIndex == player.currentWindowIndex()) {
                    seekInternal(-9223372036854775807L, player.currentWindowIndex(), true)
                    return
                }
                seekInternal(-9223372036854775807L, nextIndex, false)
            } else {
                checkThread()
            }
        } else {
            if (hasNext) {
                val position = player.currentPosition()
                player.getClock()
                // For example, position 4000 with a buffered position of 5000 moves to the next
                // window, while position 6000 falls through to seekTo(7, 0L).
                if (position <= player.contentBufferedPosition) {
                    nextIndex = player.timeline().let { timeline ->
                        if (timeline.isEmpty()) {
                            -1
                        } else {
                            val current = player.currentWindowIndex()
                            player.getClock()
                            val mode = player.repeatMode
                            val repeatMode = if (mode == 1) 0 else mode
                            player.getClock()
                            timeline.getNextWindowIndex(current, repeatMode, player.shuffleModeEnabled)
                        }
                    }
                    if (nextIndex == -1) {
                        checkThread()
                        return
                    }
                    if (nextIndex == player.currentWindowIndex()) {
                        seekInternal(-9223372036854775807L, player.currentWindowIndex(), true)
                        return
                    }
                    seekInternal(-9223372036854775807L, nextIndex, false)
                    return
                }
            }
            seekTo(7, 0L)
        }
    }

    /**
     * Replaces the whole playlist with sources built from the entries of config, keeping their
     * order.
     */
    fun setMediaSources(config: JsMessage) {
        val sources = ConfigMap.wrap(config)
        val player = this as PlayerImpl
        player.getClock()
        val mediaSources = ArrayList<MediaSource>()
        
        for (i in 0 until sources.count) {
            val sourceData = sources.get(i) as JsMessage
            mediaSources.add(player.mediaSourceFactory.createMediaSource(sourceData))
        }
        
        player.getClock()
        player.handleIncomingMedia(player.playbackInfo)
        player.currentPosition()
        player.pendingCount++

        val queue = player.queue
        if (!queue.isEmpty()) {
            val size = queue.size
            // Removes from the end so that indices not yet removed stay valid during the loop.
            for (i in size - 1 downTo 0) {
                queue.removeAt(i)
            }
            // Drop the removed entries from the shuffle order and shift the remaining ones down.
            val shuffleOrder = player.shuffleOrder
            val order = shuffleOrder.order
            // Expects each removed index to appear once in order. For example, order [2,0,3,1,4]
            // with size 2 keeps 2, 3 and 4 and shifts them to [0,1,2]. Negative entries are copied
            // unchanged.
            val remaining = IntArray(order.size - size)
            var removed = 0
            for (i in order.indices) {
                var index = order[i]
                if (index >= 0 && index < size) {
                    removed++
                } else {
                    val target = i - removed
                    if (index >= 0) {
                        index -= size
                    }
                    remaining[target] = index
                }
            }
            // The new Random is seeded from the old generator, so the shuffle sequence keeps
            // following from it.
            player.shuffleOrder = ShuffleOrder(remaining, Random(shuffleOrder.random.nextLong()))
        }

        val holders = ArrayList<SourceHolder>()
        for (i in 0 until mediaSources.size) {
            val holder = SourceHolder(mediaSources[i], player.lazyPreparation)
            holders.add(holder)
            // The queue was emptied above, so inserting at index i makes the queue mirror the
            // holders list one to one.
            queue.add(i, SourceSnapshot(holder.uid, holder.source))
        }
        // The order is extended for the new holders before PlaylistTimeline is built from it.
        player.shuffleOrder = player.shuffleOrder.insert(holders.size)
        val timeline = PlaylistTimeline(queue, player.shuffleOrder)
        val empty = timeline.isEmpty()
        val windowCount = timeline.windowCount
        if (!empty && -1 >= windowCount) {
            throw IllegalSeekPositionException()
        }
        val firstIndex = timeline.getFirstWindowIndex(player.shuffleModeEnabled)
        val masked = player.maskTimeline(
            player.playbackInfo,
            timeline,
            player.resolvePeriodPosition(timeline, firstIndex, -9223372036854775807L)
        )
        var state = masked.playbackState
        // The state is kept when there is no first window or when it is already 1. Otherwise it
        // becomes 2 for a non-empty timeline whose first index is in range, and 4 in all other
        // cases.
        if (firstIndex != -1 && state != 1) {
            state = if (!timeline.isEmpty() && firstIndex < windowCount) 2 else 4
        }
        val updated = PlayerImpl.withPlaybackState(masked, state)
        val startPositionUs = Util.msToUs(-9223372036854775807L)
        val shuffleOrder = player.shuffleOrder
        // The holders, shuffle order, first index and start position are posted to the internal
        // player's handler as message 17. This happens after the masked state is computed and
        // before updatePlaybackInfo publishes it.
        player.internalPlayer.handler
            .obtainMessage(17, SourceListUpdate(holders, shuffleOrder, firstIndex, startPositionUs))
            .sendToTarget()
        // The third argument is true only when the period uid changes and the previous timeline
        // was not empty.
        player.updatePlaybackInfo(
            updated,
            0,
            if (player.playbackInfo.periodId.uid == updated.periodId.uid || player.playbackInfo.timeline.isEmpty()) false else true,
            4,
            player.positionUsOf(updated),
            -1,
            false
        )
    }

    /**
     * notifyStart is called on the runtime's listener before that listener's own prepare.
     */
    fun prepare() {
        val holder = payload as MeasurementRuntime
        val bridge = holder.listener
        MeasurementRuntime.notifyStart(bridge)
        bridge.prepare()
    }

    override fun getPlaybackInfo(): SessionLog {
        throw NullPointerException()
    }

    override fun getPlaybackInfoHolder(): CaptureListener {
        throw NullPointerException()
    }

    override fun getEventDispatcher(): ChannelSync {
        throw NullPointerException()
    }

    override fun getContext(): Context {
        throw NullPointerException()
    }

    override fun getAnalyticsCollector(): AnimatorHelper {
        throw NullPointerException()
    }

    override fun getCues(): List<*> {
        return payload as ArrayList<*>
    }

    /**
     * True when there are no cues, or when there is exactly one Cue and it reports isEmpty().
     */
    override fun hasNoCues(): Boolean {
        val cuesList = payload as ArrayList<*>
        return cuesList.isEmpty() || 
            (cuesList.size == 1 && (cuesList[0] as Cue).isEmpty())
    }

    /**
     * Each call builds a new DataSource2 over the DataSourceContext held in payload, with the
     * fixed argument 2.
     */
    override fun createMessage(channel: Target): DataSource {
        return DataSource2(payload as DataSourceContext, 2)
    }

    /**
     * Calls each listener for the event in queue order with the same arguments, and an unknown
     * event does nothing. Iteration over ConcurrentLinkedQueue is weakly consistent, so a listener
     * added or removed during dispatch may or may not be called.
     */
    fun dispatchEvent(event: String, vararg args: Any?) {
        val map = payload as ConcurrentHashMap<String, ConcurrentLinkedQueue<ListenerHolder>>
        val listeners = map[event]
        if (listeners != null) {
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                iterator.next().call(*args)
            }
        }
    }

    /**
     * Memoizes create(key) while holding the map's lock. Checking containsKey instead of testing
     * for null means a null result from create is cached too. create runs inside the lock, so
     * concurrent callers wait even when they ask for different keys.
     */
    fun getOrCreate(key: Any?): Any? {
        val cache = payload as HashMap<Any?, Any?>
        synchronized(cache) {
            return if (cache.containsKey(key)) {
                cache[key]
            } else {
                val value = create(key)
                cache[key] = value
                value
            }
        }
    }

    abstract fun onEvent(event: w_2)
    abstract fun create(key: Any?): Any?
    abstract fun derive(input: a_2): a_2
    abstract fun typeName(): String

    /**
     * Fills the SessionData payload with the current window and converts its durationUs to
     * milliseconds. An empty timeline returns the sentinel instead.
     */
    fun getDuration(): Long {
        val player = this as PlayerImpl
        val timeline = player.timeline()
        if (timeline.isEmpty()) {
            return -9223372036854775807L
        }
        val window = timeline.getWindow(
            player.currentWindowIndex(),
            payload as SessionData,
            0L
        )
        return Util.usToMs(window.durationUs)
    }

    fun getController(): Controller {
        return (payload as Function0<*>).invoke() as Controller
    }

    fun checkThread() {
        (this as PlayerImpl).getClock()
    }

    /**
     * Reads the flag at index raw from the track selector's rendererEnabled flags.
     */
    fun isRendererEnabled(raw: Int): Boolean {
        val player = this as PlayerImpl
        player.getClock()
        return player.trackSelector.rendererEnabled.flags.get(raw)
    }

    /**
     * Only kind 0 formats payload as a list: an empty list gives an empty string, and otherwise
     * the result looks like values=[a, b].
     */
    override fun toString(): String {
        if (kind != 0) {
            return super.toString()
        }
        val values = payload as ArrayList<*>
        val builder = StringBuilder()
        if (!values.isEmpty()) {
            builder.append("values=")
            builder.append(Arrays.toString(values.toTypedArray()))
        }
        return builder.toString()
    }

    constructor(operation: TransitionManager) {
        kind = 3
        payload = operation
    }

    /**
     * Kind 5 gives the HashMap used by getOrCreate, kind 6 the ConcurrentHashMap read by the
     * listener methods, kind 7 the deque for enqueue, and kind 8 the SessionData used for window
     * queries. Any other kind leaves payload null until the public field is assigned.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> payload = HashMap<Any?, Any?>()
            6 -> payload = ConcurrentHashMap<Any?, Any?>()
            7 -> {
                val chars = CharTables.CHARS
                payload = ArrayDeque<Any?>(20)
            }
            8 -> payload = SessionData()
        }
    }

    fun getExtras(): Map<*, *> {
        return Collections.EMPTY_MAP
    }

    /**
     * This check and the two after it refill the same SessionData payload with the current window,
     * so each call overwrites what the previous one read.
     */
    fun isCurrentWindowDynamic(): Boolean {
        val player = this as PlayerImpl
        val timeline = player.timeline()
        return !timeline.isEmpty() && 
            timeline.getWindow(player.currentWindowIndex(), payload as SessionData, 0L).isDynamic
    }

    fun isCurrentWindowSeekable(): Boolean {
        val player = this as PlayerImpl
        val timeline = player.timeline()
        return !timeline.isEmpty() && 
            timeline.getWindow(player.currentWindowIndex(), payload as SessionData, 0L).isSeekable()
    }

    fun isCurrentWindowLive(): Boolean {
        val player = this as PlayerImpl
        val timeline = player.timeline()
        return !timeline.isEmpty() && 
            timeline.getWindow(player.currentWindowIndex(), payload as SessionData, 0L).isLive
    }

    /**
     * True only when the playback state is 3, playWhenReady is set and suppressionReason is 0.
     */
    fun isPlaying(): Boolean {
        val player = this as PlayerImpl
        if (player.getPlaybackState() != 3) return false
        if (!player.getPlayWhenReady()) return false
        player.getClock()
        return player.playbackInfo.suppressionReason == 0
    }

    /**
     * A fragment without a view counts as a null state. The result is false only when the view's
     * state and finalState differ and one of them is VISIBLE; equal states, or two different
     * non-visible states, give true.
     */
    fun isViewVisible(): Boolean {
        val tm = payload as TransitionManager
        val fragment = tm.fragment
        val view = fragment.view
        var viewState: StackHost? = null
        if (view != null) {
            viewState = BaseView.getState(view)
        }
        val finalState = tm.finalState
        if (viewState != finalState) {
            val vis = StackHost.VISIBLE
            if (viewState == vis || finalState == vis) {
                return false
            }
        }
        return true
    }
}
