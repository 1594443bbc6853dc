/*
 * Several unrelated jobs are gathered behind one class, and the integer type set at construction
 * picks which branch some interface methods take. The model-creation methods a, b and w route
 * calls among themselves depending on whether type is 2. get() reads a flag value chosen by type,
 * and the companion keeps instances preset with types 25 to 29 for those reads. Most other members
 * keep no state: they wrap registrar components, build preference summaries, set up media sources,
 * look up key factories, replace files, encode packets and filter log text.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Rect
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.lifecycle.v0
import androidx.lifecycle.x0_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import app.analytics.service.FlagRegistry
import app.analytics.service.FlagSupplier
import app.bindings.Assertions
import app.bindings.Classes
import app.bindings.StyleResources
import app.bindings.ViewModels
import cache.KeyUpdater
import app.callbacks.MultiCallback
import app.camera.CaptureException
import app.components.ComponentDef
import components.InstanceFactory
import app.components.RegistrarProcessor
import app.crypto.EngineFactory
import app.executors.ExecutorWrapper
import app.extractor.DiscardingTrackSink
import app.extractor.OutputSink
import app.extractor.SeekIndex
import app.extractor.TrackSink
import providers.InstanceProvider
import app.packet.Packet
import app.packet.PacketCodecLogHolder
import app.pools.PoolResetter
import app.reflect.KotlinClass
import functions.Mapper
import plugins.Plugins
import app.rxstream.StreamHandle
import app.platform.ServiceDependency
import app.services.ServiceEntry
import app.state.StateModel
import app.styleable.Styleables
import app.summary.SummarySource
import app.video.MediaSourceInitializer
import app.viewmodel.ModelExtras
import com.beingenious.pandahub.R
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7
import com.google.android.gms.internal.measurement.s7_2
import com.google.android.gms.internal.measurement.t7
import com.google.android.gms.internal.measurement.u7_2
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.messaging.w_2
import java.io.File
import java.io.IOException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.concurrent.Executors
import java.util.logging.Level

/**
 * The type given here is the only stored value, and it is read solely by the when branches in a,
 * b, w and get.
 */
open class MultiHelper(val type: Int) : x0_2, MediaSourceInitializer, KeyUpdater,
    SummarySource, InstanceProvider, Mapper, RegistrarProcessor, InstanceFactory, EngineFactory, OutputSink, PoolResetter, FlagSupplier {

    /**
     * The first argument is not kept; only i becomes type.
     */
    constructor(o: Any?, i: Int) : this(i)

    /**
     * Type 2 hands c to ViewModels.create; any other type ignores c and returns a new StateModel.
     */
    override fun a(c: Class<*>): v0 {
        return when (type) {
            2 -> ViewModels.create(c)
            else -> StateModel()
        }
    }

    /**
     * Both branches convert the Kotlin class to a Java class and defer to w, so the result depends
     * only on w's dispatch.
     */
    override fun b(modelClass: KotlinClass<*>, extras: ModelExtras): v0 {
        return when (type) {
            2 -> w(Classes.javaClassOf(modelClass), extras)
            else -> w(Classes.javaClassOf(modelClass), extras)
        }
    }

    /**
     * For type 2, extras are dropped and a(c) then calls ViewModels.create; other types pass this
     * instance, c and extras on to a_2.b.
     */
    override fun w(c: Class<*>, extras: ModelExtras): v0 {
        return when (type) {
            2 -> a(c)
            else -> android.support.v4.media.session.a_2.b(this, c, extras)
        }
    }

    /**
     * Builds a new list in the registrar's order: each named component is rebuilt with the same
     * fields but with its factory swapped for a MultiCallback tied to its name, while unnamed ones
     * are added unchanged. An empty registrar yields an empty list.
     */
    override fun processRegistrar(componentRegistrar: ComponentRegistrar): List<ComponentDef<Any?>> {
        val componentsInRegistrars: MutableList<ComponentDef<Any?>> = ArrayList()
        for (entry in componentRegistrar.components as List<ComponentDef<Any?>>) {
            var component = entry
            val name: String? = component.name
            if (name != null) {
                // Wraps the factory so that it is tied to the component's name
                val factory = MultiCallback(name, component, 15)
                component = ComponentDef<Any?>(
                    name, component.interfaces, component.dependencies,
                    component.instantiation, component.type, factory, component.events
                )
            }
            componentsInRegistrars.add(component)
        }
        return componentsInRegistrars
    }

    // Reads the flag value selected by type
    override fun get(): Any? {
        // The result type follows type: 25 gives a Boolean, 26 and 27 give possibly null Strings,
        // 28 gives an Int and any other value gives a Long, matching the companion presets.
        return when (type) {
            25 -> {
                val flags = s7_2.b.a.a as t7
                u7_2.a.b() as Boolean
            }

            26 -> {
                val registered = FlagRegistry.flags
                g7_2.b.get()
                i7.l.b() as String?
            }

            27 -> {
                val registered = FlagRegistry.flags
                g7_2.b.get()
                i7.n.b() as String?
            }

            // The Long flag is narrowed with toInt, so only its low 32 bits survive.
            28 -> {
                val registered = FlagRegistry.flags
                g7_2.b.get()
                (i7.K.b() as Long).toInt()
            }

            else -> {
                val registered = FlagRegistry.flags
                g7_2.b.get()
                i7.f0.b() as Long
            }
        }
    }

    /**
     * Any preference other than an EditTextPreference fails the cast. Null or empty text shows the
     * not_set string instead.
     */
    override fun provideSummary(preference: Preference): CharSequence? {
        val summary = (preference as EditTextPreference).text
        return if (TextUtils.isEmpty(summary)) preference.context.getString(R.string.not_set) else summary
    }

    /**
     * Each call creates a new single-thread executor, so two results never share a worker thread.
     */
    override fun create(): Any {
        return ExecutorWrapper(Executors.newSingleThreadExecutor(), 1)
    }

    override fun update(bytes: ByteArray, o: Any?, digest: MessageDigest) {}

    override fun endTracks() {}

    /**
     * Zoom 7 gives 6; every other zoom, including 0 or negatives, gives 3.
     */
    fun selectSubdivision(zoom: Int): Int {
        return if (zoom == 7) 6 else 3
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException for an unknown package, and the returned signatures array
        // can be null.
        return packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNATURES
        ).signatures
    }

    /**
     * The ServiceDependency is fetched from the container with a cast, and a new ServiceEntry(0)
     * is returned on every call.
     */
    override fun create(container: w_2): Any? {
        val entry = ServiceEntry.instance
        val dependency = container.get(ServiceDependency::class.java) as ServiceDependency
        return ServiceEntry(0)
    }

    /**
     * Clears the list in place, so the caller's reference stays valid; an argument that is not a
     * MutableList fails the cast.
     */
    override fun reset(o: Any?) {
        (o as MutableList<*>).clear()
    }

    override fun onSeekIndex(seekIndex: SeekIndex) {}

    /**
     * Every track id pair gets its own fresh DiscardingTrackSink.
     */
    override fun track(i: Int, i2: Int): TrackSink {
        return DiscardingTrackSink()
    }

    /**
     * o must be a ParcelFileDescriptor; only its underlying file descriptor is passed on.
     */
    override fun initializeRetriever(mmr: MediaMetadataRetriever, o: Any) {
        mmr.setDataSource((o as ParcelFileDescriptor).fileDescriptor)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(mediaExtractor: MediaExtractor, o: Any) {
        mediaExtractor.setDataSource((o as ParcelFileDescriptor).fileDescriptor)
    }

    /**
     * The handle comes back unchanged, but the !! throws if no hook has been registered.
     */
    override fun apply(o: Any?): Any? {
        val handle = o as StreamHandle
        Plugins.instance.getHook()!!
        return handle
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(s: String, provider: Provider?): Any {
        // With a null provider the default provider lookup is used; otherwise the lookup is bound
        // to that provider.
        return provider?.let { KeyFactory.getInstance(s, it) } ?: KeyFactory.getInstance(s)
    }

    fun logMessage(message: String) {
    }

    /**
     * joinMessage returns an empty string below level 3, so at level 0 logMessage receives "".
     */
    fun logError(vararg data: Any?) {
        logMessage(joinMessage(*data, level = 0))
    }

    /**
     * Level 1 is also below 3, so this too passes "" to logMessage.
     */
    fun logWarn(vararg data: Any?) {
        logMessage(joinMessage(*data, level = 1))
    }

    companion object {
        /**
         * Both nullable slots start null, so readers must handle that case.
         */
        @JvmField
        var defaultInstance: MultiHelper? = null

        @JvmField
        var instance: MultiHelper? = null

        /**
         * Each preset fixes the type that get() dispatches on: 25 Boolean, 26 and 27 String, 28
         * Int, 29 Long.
         */
        @JvmField
        val booleanProvider = MultiHelper(25)

        @JvmField
        val stringProvider = MultiHelper(26)

        @JvmField
        val stringProvider2 = MultiHelper(27)

        @JvmField
        val intProvider = MultiHelper(28)

        @JvmField
        val longProvider = MultiHelper(29)

        @JvmStatic
        @Throws(CaptureException::class)
        fun replaceFile(from: File, to: File): Uri {
            // The target is deleted first because File.renameTo may fail onto an existing file on
            // some platforms; the result of delete is ignored.
            if (to.exists()) {
                to.delete()
            }
            // A failed rename throws with the target path, so a returned Uri always points at the
            // renamed file.
            if (!from.renameTo(to)) {
                throw CaptureException("Failed to overwrite the file: " + to.absolutePath, null)
            }
            return Uri.fromFile(to)
        }

        @JvmStatic
        fun fromStyle(context: Context, i: Int): MultiHelper {
            // A zero style id fails the check before any attributes are read.
            Assertions.check("Cannot create a CalendarItemStyle with a styleResId of 0", i != 0)
            val typedArrayObtainStyledAttributes = context.obtainStyledAttributes(i, Styleables.calendarItem)
            val alternatePrimary = typedArrayObtainStyledAttributes.getDimensionPixelOffset(0, 0)
            val alternateDay = typedArrayObtainStyledAttributes.getDimensionPixelOffset(2, 0)
            val roundCorner = typedArrayObtainStyledAttributes.getDimensionPixelOffset(1, 0)
            val dimensionPixelOffset2 = typedArrayObtainStyledAttributes.getDimensionPixelOffset(3, 0)
            // Index order is left 0, top 2, right 1, bottom 3, so the indices are not in rect
            // order.
            val rect = Rect(alternatePrimary, alternateDay, roundCorner, dimensionPixelOffset2)
            StyleResources.read(context, typedArrayObtainStyledAttributes, 4)
            StyleResources.read(context, typedArrayObtainStyledAttributes, 9)
            StyleResources.read(context, typedArrayObtainStyledAttributes, 7)
            typedArrayObtainStyledAttributes.getDimensionPixelSize(8, 0)
            ShapeModel.builder(context, typedArrayObtainStyledAttributes.getResourceId(5, 0), typedArrayObtainStyledAttributes.getResourceId(6, 0), AbsoluteCorner(0)).build()
            // The values were already copied out, so recycling here is safe for the checks below.
            typedArrayObtainStyledAttributes.recycle()
            val style = MultiHelper(5)
            // The checks run after recycle against the Rect copy; any negative inset fails.
            Assertions.checkNonNegative(rect.left)
            Assertions.checkNonNegative(rect.top)
            Assertions.checkNonNegative(rect.right)
            Assertions.checkNonNegative(rect.bottom)
            return style
        }

        @JvmStatic
        fun encode(packet: Packet): String {
            // Type 5 with ackId 1, event "/", dataIndex 12 and data "[]" gives "5", then "51-",
            // skips "/", then "51-12", then "51-12[]".
            val encodedAckId = StringBuilder("" + packet.type)
            val t: Int = packet.type
            if (5 == t || 6 == t) {
                encodedAckId.append(packet.ackId)
                encodedAckId.append("-")
            }
            val nsp = packet.event
            // Null, empty or "/" events are left out, so the default namespace adds nothing.
            if (null != nsp && nsp.length != 0 && "/" != packet.event) {
                encodedAckId.append(packet.event)
                encodedAckId.append(",")
            }

            val binaryCount = packet.dataIndex
            // A negative dataIndex is treated as absent and adds nothing.
            if (binaryCount >= 0) {
                encodedAckId.append(binaryCount)
            }
            val json = packet.data
            if (null != json) {
                encodedAckId.append(json)
            }

            val logger = PacketCodecLogHolder.logger
            // The message is only built when FINE is enabled, which avoids formatting the packet
            // otherwise.
            if (logger.isLoggable(Level.FINE)) {
                logger.fine("encoded $packet as $encodedAckId")
            }
            return encodedAckId.toString()
        }

        @JvmStatic
        fun joinMessage(vararg os: Any?, level: Int): String {
            // At level 3 or above, ("a", 1, null) joins to "a 1 null"; lower levels return "".
            if (3 <= level) {
                return os.joinToString(" ")
            }
            return ""
        }
    }
}
