/*
 * Adapts one class to many small interfaces: it reports platform codecs from MediaCodecList,
 * recognises nine subtitle MIME types and builds a matching object for each, reads a VobSub IDX
 * header for its palette and frame size, creates Signature instances and compares two module
 * version numbers. The type value chosen at construction picks the branch taken in x and zza, so
 * each preset companion instance gives one zza result. The companion also keeps a lazily created
 * shared instance, checks for the main thread and stores the current channel's time in shared
 * preferences.
 */
package app.media

import a3.j_2
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Looper
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.bindings.PrefsHolder
import app.dispatch3.StringUtils
import registry.ChannelRegistry
import b7.p_2
import c3.f_2
import com.appsflyer.AppsFlyerConversionListener
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.v8_2
import com.google.firebase.messaging.w_2
import com.dratazo.sdk.external.PSCChannel
import com.dratazo.sdk.external.PSCViewer
import cp.h
import i3.u_2
import ic.k_2
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Signature
import k3.z0_2
import k9.c_2
import o4.i_2
import app.media2.g_2
import app.lifecycle.b_2
import touch.GestureCallback
import dratazo.viewer.ViewerImpl
import w2.o_2
import xd.d_2
import app.analytics.service.FlagRegistry
import app.analytics.service.t_2
import z2.q_2
import z2.x_2
import com.dratazo.sdk.core.ui.manager.GestureListener

class ChannelSync(val type: Int) : b_2, p_2, ff.a_2, u_2, k_2, h, z0_2, c_2, i_2, pc.c_2,
    AppsFlyerConversionListener, t_2 {

    /**
     * Always uses type 22, which falls into the else branch of both x and zza.
     */
    constructor(context: Context, listener: GestureCallback) : this(22) {
        ViewConfiguration.get(context).scaledTouchSlop

        GestureDetector(context, GestureListener(this))
    }

    /**
     * Type 17 needs nothing from the container; any other type casts the container's rd.f_2 entry,
     * and that cast throws if the entry has another type.
     */
    override fun x(container: w_2): Any {
        return when(type) {
            17 -> g_2()
            else -> d_2(container.get(rd.f_2::class.java) as rd.f_2)
        }
    }

    override fun k() {

    }

    override fun h() {

    }

    override fun a(): Boolean {
        return true
    }

    override fun i(position: Long): Int {
        return 0
    }

    override fun g(bitmap: Bitmap?, info: v6.a_2?) {

    }

    override fun e(exception: Exception?) {

    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {

    }

    override fun onConversionDataFail(errorMessage: String?) {

    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {

    }

    override fun onAttributionFailure(errorMessage: String?) {

    }

    override fun q(): Boolean {
        return false
    }

    override fun p(): Int {
        return MediaCodecList.getCodecCount()
    }

    /**
     * The index must lie in 0 until p(); MediaCodecList throws IllegalArgumentException outside
     * that range.
     */
    override fun b(index: Int): MediaCodecInfo {
        return MediaCodecList.getCodecInfoAt(index)
    }

    /**
     * Matching is exact and case-sensitive, and the nine types are the same ones that l and j
     * accept.
     */
    override fun c(format: o_2): Boolean {
        return when(format.n) {
            "text/x-ssa", "text/vtt", "application/x-mp4-vtt", "application/x-subrip", "application/x-quicktime-tx3g", "application/pgs", "application/vobsub", "application/dvbsubs", "application/ttml+xml" -> true
            else -> false
        }
    }

    /**
     * Calling this for a format that c rejects throws instead of returning a default.
     */
    override fun l(format: o_2): Int {
        return when(format.n) {
            "application/dvbsubs", "application/x-mp4-vtt", "application/x-quicktime-tx3g", "application/vobsub", "application/pgs" -> 2
            "text/x-ssa", "application/x-subrip", "text/vtt", "application/ttml+xml" -> 1
            else -> throw IllegalArgumentException(StringUtils.concat("Unsupported MIME type: ", format.n))
        }
    }

    /**
     * Only the secure-playback feature is reported, and only for video/avc; the capabilities are
     * never read, and a null feature gives false.
     */
    override fun d(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        if ("secure-playback" == feature) {
            return "video/avc" == mimeType
        }
        return false
    }

    override fun o(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean {
        return false
    }

    /**
     * Without a provider the default provider lookup is used; in both cases an algorithm that no
     * provider supports throws NoSuchAlgorithmException.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun f(algorithm: String?, provider: Provider?): Any {
        if (provider == null) {
            return Signature.getInstance(algorithm)
        }
        return Signature.getInstance(algorithm, provider)
    }

    /**
     * Only dvbsubs, tx3g, ssa and vobsub read the format's initialization data; the other types
     * build their object without it.
     */
    override fun j(format: o_2): o4.k_2 {
        val trackFormat = format.n
        val initializationData = format.q

        return when(trackFormat) {
            "application/dvbsubs" -> q4.h(initializationData)
            "application/pgs" -> w_2(26)
            "application/x-mp4-vtt" -> r3.w_2(1)
            "text/vtt" -> sk.b_2(17)
            "application/x-quicktime-tx3g" -> v4.a_2(initializationData)
            "text/x-ssa" -> s4.a_2(initializationData)
            "application/vobsub" -> {
                val handler = vb.o_2()
                handler.a = q_2()
                handler.b = q_2()

                val subtitleInfo = w4.a_2()
                handler.c = subtitleInfo

                // Fails with NullPointerException if there is no initialization data, and with
                // ClassCastException if its first element is not a ByteArray; trim drops leading
                // and trailing spaces and control characters.
                val idxData = String((initializationData!![0] as ByteArray), StandardCharsets.UTF_8).trim { it <= ' ' }

                // Accepts both LF and CRLF line endings.
                val items = idxData.split(Regex("\\r?\\n"))

                x_2.a

                for (item in items) {
                    // "palette: " is 9 characters, so substring(9) starts at the first colour; for
                    // "palette: 000000, ffffff" the array becomes [0, 16777215]. A later palette
                    // line replaces the earlier array.
                    if (item.startsWith("palette: ")) {
                        val colorTable = item.substring(9).split(",")
                        subtitleInfo.d = IntArray(colorTable.size)

                        for (i in colorTable.indices) {
                            val trimmedColor = colorTable[i].trim { it <= ' ' }
                            try {
                                subtitleInfo.d!![i] = trimmedColor.toInt(16)
                            } catch (e: RuntimeException) {
                                subtitleInfo.d!![i] = 0
                            }
                        }
                    } else if (item.startsWith("size: ")) {
                        // "size: " is 6 characters; "size: 720x480" sets e to 720, f to 480 and b
                        // to true, while a value without exactly one x is skipped without logging.
                        val size = item.substring(6).trim { it <= ' ' }.split("x")
                        if (size.size == 2) {
                            try {
                                subtitleInfo.e = size[0].toInt()
                                subtitleInfo.f = size[1].toInt()

                                subtitleInfo.b = true
                            } catch (e: RuntimeException) {
                                z2.a_2.z("VobsubParser", "Parsing IDX failed", e)
                            }
                        }
                    }
                }
                handler
            }
            "application/x-subrip" -> t4.a_2()
            "application/ttml+xml" -> u4.e_2()
            else -> throw IllegalArgumentException(StringUtils.concat("Unsupported MIME type: ", trackFormat))
        }
    }

    // Flags the buffer as end of stream.
    override fun n(
        formatHolder: k2.a_2,
        flags: f_2,
        readFlags: Int
    ): Int {
        // formatHolder and readFlags are ignored, so every call gives the same result.
        flags.b = 4
        return -4
    }

    /**
     * Type 25 returns a Boolean, type 26 narrows a Long to Int with toInt (keeping the low 32
     * bits), and 27, 28 and every other type, including 29 and 0, return a Long.
     */
    override fun zza(): Any {
        return when(type) {
            25 -> {
                FlagRegistry.flags
                t8_2.b.get()
                v8_2.c.b() as Boolean
            }
            26 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7.k0.b() as Long).toInt()
            }
            27 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7.A.b() as Long
            }
            28 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7.R.b() as Long
            }
            else -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7.i.b() as Long
            }
        }
    }

    override fun m(context: Context?, moduleId: String?, versions: k9.b_2): j_2 {
        val returnValue = j_2(1)
        returnValue.b = versions.n(context, moduleId)
        returnValue.c = versions.j(context, moduleId, true)

        // -1 keeps the local version, 1 takes a newer remote one, 0 when neither exists.
        if (returnValue.b != 0 || returnValue.c != 0) {
            returnValue.d = if (returnValue.b >= returnValue.c) -1 else 1
        } else {
            returnValue.d = 0
        }

        return returnValue
    }

    companion object {
        @JvmField
        var instance: ChannelSync? = null

        /**
         * Types 25 to 29 line up with the branches of zza; 29 reaches its else branch.
         */
        @JvmField
        val instance25 = ChannelSync(25)

        @JvmField
        val instance26 = ChannelSync(26)

        @JvmField
        val instance27 = ChannelSync(27)

        @JvmField
        val instance28 = ChannelSync(28)

        @JvmField
        val instance29 = ChannelSync(29)

        /**
         * The lock is the companion object, so concurrent first calls create a single
         * ChannelSync(0); direct writes to instance do not take that lock.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ChannelSync {
            if (instance == null) {
                instance = ChannelSync(0)
            }
            return instance!!
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a looper gets null from myLooper, so the result is false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        // Stores the current time in seconds under the active channel's id.
        @JvmStatic
        fun recordChannelTime() {
            PSCViewer.getInstance() as ViewerImpl
            // With no current channel or no id, nothing is written.
            val channel = ChannelRegistry.getInstance().current as PSCChannel?
            val id = channel?.id
            if (id != null) {
                // Whole seconds since the epoch; for example, 1700000000123 ms becomes 1700000000.
                val now = System.currentTimeMillis() / 1000L

                val prefs = PrefsHolder.preferences
                // If the preferences have not been set up, the time is dropped without an error;
                // apply writes the change in the background.
                if (prefs != null) {
                    val editor = prefs.edit()
                    editor.putLong(id, now)
                    editor.apply()
                }
            }
        }
    }
}
