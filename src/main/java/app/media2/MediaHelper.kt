/*
 * Bundles many small callback and factory roles into one class. An integer kind, fixed at
 * construction, picks the behavior of component creation, flag reads and toString, and every other
 * override ignores it. configureDecoder calls createCodec, then configures the codec with the
 * session's format, surface and crypto and starts it. It wraps the codec with the session's
 * dispatcher and releases it if any step throws. Bitmap, camcorder and media-source methods
 * delegate straight to Android APIs, and the companion holds shared instances for kinds 24 through
 * 29.
 */
package app.media2

import intents.IntentBundlePair
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.CamcorderProfile
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Trace
import android.view.Surface
import app.analytics.service.AnalyticsFrameRunnable
import app.analytics.service.FlagRegistry
import app.analytics.service.TaskWrapper
import app.animation3.CodecAdapter
import app.animation3.CodecAdapterFactory
import app.animation3.CodecInfo
import app.dispatch3.MenuBuilder
import app.dispatch3.MenuPresenterCallback as MenuCallback
import app.lifecycle.Key
import beacon.BeaconManager
import bitmap.BitmapPool
import camera.CamcorderProfileProvider
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7
import com.google.android.gms.internal.measurement.o9_2
import com.google.android.gms.internal.measurement.p9_2
import com.google.android.gms.internal.measurement.q9_2
import com.google.firebase.messaging.w_2
import config.ConfigKey
import events.EventDispatcher
import errors.UnhandledErrorException
import events.MessageHandler
import extraction.DataSourceBinder
import functions.Action
import functions.ValueTransformer as Transformer
import app.components.ComponentProvider as ComponentFactory
import java.io.IOException
import listeners.LifecycleListener
import modules.VersionPolicy
import modules.VersionSource
import w2.CommandMessage
import playback.Format
import plugins.Plugins
import registry.ComponentEntry
import registry.ComponentSet
import selection.SelectionResult
import services.ServiceConfig
import services.ServiceController
import session.SessionState
import session.StringLookup
import stream.StreamChain
import stream.StreamSession
import subscriptions.Subscription
import subtitles.SubtitleParser
import subtitles.SubtitleParserFactory

open class MediaHelper(@JvmField val kind: Int) : Key, MessageHandler, ComponentFactory, CodecAdapterFactory,
    Transformer, BitmapPool, VersionPolicy, MenuCallback, SubtitleParserFactory, CamcorderProfileProvider,
    DataSourceBinder, Action, StringLookup, LifecycleListener, AnalyticsFrameRunnable, TaskWrapper {

    /**
     * Kind 17 gathers the container's ComponentEntry set into a ComponentSet; any other kind
     * builds a ServiceController from three lookups, each of which may be null after its nullable
     * cast.
     */
    override fun createComponent(container: w_2): Any {
        when (kind) {
            17 -> {
                val entries = container.o0(ComponentEntry::class.java)
                return ComponentSet(entries)
            }
            else -> {
                val config = container.get(ServiceConfig::class.java) as ServiceConfig?
                val player = container.get(AudioPlayer::class.java) as AudioPlayer?
                val runnable = container.get(FrameRunnable::class.java) as FrameRunnable?
                return ServiceController(config, player, runnable)
            }
        }
    }

    @Throws(IOException::class)
    override fun configureDecoder(sessionState: SessionState): CodecAdapter {
        // Declared outside the try so both catch blocks can release a codec that was created but
        // failed during configure or start; otherwise that codec would never be released.
        var codec: MediaCodec? = null
        try {
            codec = createCodec(sessionState)
            Trace.beginSection("configureCodec")
            val surface = sessionState.surface as Surface?
            // Flag 8 is used when no output surface is given and the codec supports it on API 35+
            val flags = if (surface == null && (sessionState.codecInfo as CodecInfo).detachedSurfaceSupported &&
                Build.VERSION.SDK_INT >= 35) 8 else 0
            // Format, surface and crypto come from the session as nullable casts and are passed on
            // as given.
            codec.configure(sessionState.format as MediaFormat?, surface, sessionState.crypto as MediaCrypto?, flags)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            // The started codec is returned paired with the session's event dispatcher as the
            // CodecAdapter.
            return IntentBundlePair(codec, sessionState.eventDispatcher as EventDispatcher?)
        } catch (e: IOException) {
            if (codec != null) codec.release()
            throw e
        } catch (e: RuntimeException) {
            if (codec != null) codec.release()
            throw e
        }
    }

    override fun getCamcorderProfile(cameraId: Int, quality: Int): CamcorderProfile {
        return CamcorderProfile.get(cameraId, quality)
    }

    /**
     * Allocates a new bitmap on each call; createBitmapCopy does the same.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun release() {
    }

    /**
     * Always throws, matching supportsFormat, which always returns false.
     */
    override fun createParser(format: Format): SubtitleParser = throw IllegalStateException("This SubtitleParser.Factory doesn\'t support any formats.")

    override fun selectModule(context: Context, name: String, versions: VersionSource): SelectionResult = SelectionResult(1).let {
        it.localVersion = versions.getLocalVersion(context, name)
        // The remote version is asked for with false when a local version exists and with true
        // when the local version is 0.
        if ((it.localVersion) != 0) {
            it.remoteVersion = versions.getRemoteVersion(context, name, false)
        } else {
            it.remoteVersion = versions.getRemoteVersion(context, name, true)
        }
        // 0 when both versions are 0, -1 when the local version is at least the remote one, otherwise 1
        val selection: Int = if (it.localVersion == 0 && it.remoteVersion == 0) 0
        else if (it.localVersion >= it.remoteVersion) -1 else 1
        // E.g. local 3 and remote 5 give 1; local 5 and remote 2 give -1; local 0 and remote 4
        // give 1.
        it.selection = selection
        it
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) = with(source as AssetFileDescriptor) {
        extractor.setDataSource(fileDescriptor, startOffset, length)
    }

    /**
     * Returns 1 for every format.
     */
    override fun getReplacementBehavior(format: Format): Int = 1

    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any?) = with(source as AssetFileDescriptor) {
        retriever.setDataSource(fileDescriptor, startOffset, length)
    }

    /**
     * Wraps the error in UnhandledErrorException; a non-null value that is not a Throwable fails
     * the cast instead.
     */
    override fun call(error: Any?) {
        throw UnhandledErrorException(error as Throwable?)
    }

    /**
     * Returns the value unchanged after the Plugins hook lookup; a non-null value that is not a
     * Subscription throws ClassCastException.
     */
    override fun transform(value: Any?): Any? {
        val subscription = value as Subscription?
        Plugins.instance.getHook()
        return subscription
    }

    /**
     * Each branch reads FlagRegistry.flags and another holder before its returned read. Kind 25
     * yields a Boolean, kind 26 a Long narrowed to Int, and kinds 27, 28 and every other kind a
     * Long.
     */
    override fun getFlagValue(): Any = when (kind) {
        25 -> {
            FlagRegistry.flags
            o9_2.b.a.a as p9_2?
            q9_2.a.b() as Boolean
        }
        26 -> {
            FlagRegistry.flags
            g7_2.b.get()
            (i7.q0.b() as Long).toInt()
        }
        27 -> {
            FlagRegistry.flags
            g7_2.b.get()
            i7.U.b() as Long
        }
        28 -> {
            FlagRegistry.flags
            g7_2.b.get()
            i7.Q.b() as Long
        }
        else -> {
            FlagRegistry.flags
            g7_2.b.get()
            i7.z.b() as Long
        }
    }

    /**
     * Returns null for every key.
     */
    override fun lookupString(key: String, value: String): String? = null

    override fun hasCamcorderProfile(cameraId: Int, quality: Int): Boolean {
        return CamcorderProfile.hasProfile(cameraId, quality)
    }

    override fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * This and the other empty overrides (start, stop, resume, setState, onIndexed, pause,
     * onCloseMenu) do nothing for every kind.
     */
    override fun onMessage(message: CommandMessage) {
    }

    override fun supportsFormat(format: Format): Boolean = false

    override fun start() {
    }

    override fun stop() {
    }

    /**
     * Only kind 9 gets a fixed name; no instance created in the companion uses kind 9.
     */
    override fun toString(): String {
        when (kind) {
            9 -> return "EmptyAction"
            else -> return super.toString()
        }
    }

    override fun resume() {
    }

    override fun setState(state: Int) {
    }

    override fun onIndexed(index: Int, value: Any?) {
    }

    /**
     * Hands the session straight on to the next link of the chain.
     */
    override fun intercept(session: StreamSession, chain: StreamChain) {
        chain.proceed()
    }

    override fun pause() {
    }

    /**
     * Returning false leaves the submenu opening unhandled here.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean = false

    override fun onCloseMenu(menu: MenuBuilder, closing: Boolean) {
    }

    /**
     * The six shared instances are built when the class initializes; the two mutable slots start
     * null, and nothing in this class assigns them.
     */
    companion object {
        @JvmField
        val featureFlagBool = MediaHelper(24)
        @JvmField
        val featureFlagInt = MediaHelper(25)
        @JvmField
        val featureFlagLongA = MediaHelper(26)
        @JvmField
        val featureFlagLongB = MediaHelper(27)
        @JvmField
        val featureFlagLongC = MediaHelper(28)
        @JvmField
        val featureFlagLongD = MediaHelper(29)
        @JvmField
        var fallbackInstance: MediaHelper? = null
        @JvmField
        var defaultInstance: MediaHelper? = null

        @JvmStatic
        fun createConfigKey(context: Context): ConfigKey {
            val manager = BeaconManager.from(context)
            val settings = manager.getSettings()
            return ConfigKey(context, settings.key)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(sessionState: SessionState): MediaCodec {
            val name = (sessionState.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$name")
            val codec = MediaCodec.createByCodecName(name)
            Trace.endSection()
            return codec
        }
    }
}
