/*
 * Implements many small callback, factory and encoder interfaces in one class, and the integer
 * kind fixed at construction picks the branch in get and createComponent. The instance methods
 * encode GIF resources by writing their raw source bytes, build image packets from captured
 * images, pick a module version from local or remote counts, and supply digest instances. None of
 * them share state beyond kind. The companion holds preset instances and a mutable current slot,
 * plus static helpers: one forwards beacon monitoring and ranging extras from an intent to
 * registered notifiers and region view models, one binary-searches a newline-separated rule table,
 * and one marshals converted bundles into parcel bytes.
 */
package app.imaging

import android.content.Context
import android.content.Intent
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.util.Log
import android.util.Size
import androidx.camera.core.impl.p0_2
import androidx.camera.core.impl.x_2
import androidx.camera.core.internal.compat.quirk.ImageCaptureRotationOptionQuirk
import androidx.lifecycle.d0_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.v0
import androidx.lifecycle.x0_2
import app.analytics.service.FlagRegistry
import app.analytics.service.TaskHost
import app.analytics.service.ValueSupplier
import beacon.BeaconManager
import app.beacon.MonitorNotifier
import app.beacon.RangeNotifier
import app.beacon.Region
import app.beacon.RegionViewModel
import common.Preconditions
import app.camera.CaptureException
import app.camera.capture.ProcessingInput
import app.camera.info.TaggedImageInfo
import app.camera.packet.ImagePacket
import app.camera.quirks.DeviceQuirks
import app.camera.utils.Exif
import app.camera.utils.TransformUtils
import collect.ConfigMap
import app.components.ComponentProvider
import app.crypto.EngineFactory
import app.engine.PooledResource
import app.engine.Resource
import app.exif.ExifData
import app.lifecycle.CreationExtras
import app.gif.GifDrawable
import app.gif.GifFrameLoader
import app.holder.FlagHolder
import app.internal.ByteUtil
import app.load.EncodeStrategy
import app.load.Options
import app.load.ResourceEncoder
import app.logging.LogManager
import app.media.BundleConverter
import modules.VersionPolicy
import modules.VersionSource
import app.parcel2.ImageFormats
import app.pipeline.ImageOperation
import app.platform.ContextComponent
import app.platform.ServiceDependency
import app.pool.PoolFactory
import app.reflect.TypeReference
import app.runtime.ScrollFeedbackCallback
import app.rx.CallAction
import app.rx.plugins.PluginRegistry
import selection.SelectionResult as ModuleSelection
import app.services.ServiceComponent
import session.SessionState
import app.tags.SimpleTagBundle
import app.text.TextFilter
import app.util.ByteBufferUtil
import app.view.ScrollListener
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7
import com.google.firebase.messaging.w_2
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import java.nio.Buffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Collections

/**
 * kind is the only instance field; get branches on 25 to 28 with a shared fallback,
 * createComponent on 17 with a fallback, and every other method ignores it.
 */
class ComponentFactory(@JvmField val kind: Int) : ResourceEncoder, x0_2, ScrollFeedbackCallback,
    EngineFactory,
    TextFilter,
    CallAction,
    VersionPolicy,
    PoolFactory,
    ScrollListener(),
    ValueSupplier,
    ImageOperation,
    ComponentProvider {

    /**
     * Ignores both arguments and always builds an instance with kind 5, which get and
     * createComponent handle through their fallback branches.
     */
    constructor(value: Int, bytes: ByteArray?) : this(5)

    /**
     * Ignores host and state and always builds an instance with kind 9, so get and createComponent
     * again take their fallback branches.
     */
    constructor(host: TaskHost?, state: SessionState?) : this(9)

    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        // A null provider lets the platform pick any registered provider; a given provider
        // restricts the lookup to it, and an unknown algorithm raises NoSuchAlgorithmException to
        // the caller.
        return if (provider == null) {
            MessageDigest.getInstance(algorithm)
        } else {
            MessageDigest.getInstance(algorithm, provider)
        }
    }

    override fun create(): Any {
        // Returns a new PooledResource on each call rather than a shared one.
        return PooledResource()
    }

    override fun encode(obj: Any?, file: File, options: Options): Boolean {
        // The casts require a Resource whose value is a GifDrawable; anything else throws
        // ClassCastException, which the IOException handler below does not catch.
        val drawable = (obj as Resource<*>).get() as GifDrawable
        try {
            // A read-only view has its own position, so writing it out does not move the decoder's
            // original buffer.
            ByteBufferUtil.toFile(
                (drawable.state.frameLoader as GifFrameLoader).decoder.rawData.asReadOnlyBuffer(),
                file
            )
            return true
        } catch (e: IOException) {
            // Write failures are reported through the false return, and the warning is logged only
            // when the tag allows level 5 (WARN).
            if (Log.isLoggable("GifEncoder", 5)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        // SOURCE matches encode, which stores the original GIF bytes rather than re-encoded
        // frames.
        return EncodeStrategy.SOURCE
    }

    override fun w(cls: Class<*>, creationExtras: Any?): v0 {
        // Delegates creation, passing this factory along with the class and extras.
        return android.support.v4.media.session.a_2.b(this, cls, creationExtras)
    }

    override fun b(modelClass: TypeReference, creationExtras: Any?): v0 {
        // Ignores both arguments and returns a new s0_2 on every call.
        return s0_2()
    }

    override fun a(cls: Class<*>): v0 {
        // The single-argument path always throws, so callers must use one of the overloads that
        // take creation extras.
        throw UnsupportedOperationException(
            "`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error."
        )
    }

    fun accepts(charSequence: CharSequence?): Boolean {
        // Rejects every input, null included.
        return false
    }

    override fun call(obj: Any?) {
        // The Throwable is forwarded to the registry's current error handler; when no handler is
        // set, the error is dropped without effect.
        val error = obj as Throwable?
        (PluginRegistry.instance.getErrorHandler() as CallAction?)?.call(error)
    }

    @Throws(CaptureException::class)
    fun processImageProxy(obj: Any?): Any {
        // Produces an ImagePacket from a ProcessingInput, which must be the argument's runtime
        // type.
        val input = obj as ProcessingInput
        val image = input.image
        val request = input.request
        val exif: Exif?
        exif = if (ImageFormats.isJpegFormat(image.getFormat())) {
            try {
                val sharedExif = Exif.SHARED
                // Rewinding first makes the copy start at position 0 and span the whole capacity,
                // whatever an earlier reader left behind.
                val buffer = image.getPlanes()[0].getBuffer()
                (buffer as Buffer).rewind()
                val bytes = ByteArray(buffer.capacity())
                buffer.get(bytes)
                val stream = ByteArrayInputStream(bytes)
                // The plane buffer is rewound again after parsing, so later readers of the same
                // image also start at the beginning.
                Exif(ExifData(stream)).also {
                    (image.getPlanes()[0].getBuffer() as Buffer).rewind()
                }
            } catch (e: IOException) {
                // Parse failures surface as CaptureException, keeping the IOException as the
                // cause.
                throw CaptureException("Failed to extract EXIF data.", e)
            }
        } else {
            null
        }
        // With the quirk present, and also for non-JPEG images, control falls through to the final
        // packet built from the request's values unchanged; only JPEG without the quirk is
        // adjusted for EXIF.
        if (DeviceQuirks.QUIRKS.get(ImageCaptureRotationOptionQuirk::class.java) as ImageCaptureRotationOptionQuirk? != null) {
            // With the quirk present the packet keeps the request's own rotation (handled below).
            val rotationOption = p0_2.i
        } else if (ImageFormats.isJpegFormat(image.getFormat())) {
            Preconditions.checkNotNull(
                exif,
                "JPEG image must have exif."
            )
            val size = Size(image.getWidth(), image.getHeight())
            // The rotation still to apply is the requested rotation minus what EXIF already
            // records, e.g. request 90 with EXIF 90 gives 0, and request 90 with EXIF 0 gives 90.
            val rotation = request.rotationDegrees - exif!!.getRotation()
            // Width and height swap only for a residual of 90 or 270 after normalising into
            // 0..359, so a 4000x3000 image with residual 90 yields a 3000x4000 size.
            val size2 = if (TransformUtils.is90or270(TransformUtils.within360(rotation))) {
                Size(size.getHeight(), size.getWidth())
            } else {
                size
            }
            // Maps the original image bounds onto the rotated bounds by the residual rotation, and
            // the same matrix moves the crop rectangle and the sensor transform into the rotated
            // frame.
            val matrixA = TransformUtils.getRectToRect(
                RectF(
                    0.0f,
                    0.0f,
                    size.getWidth().toFloat(),
                    size.getHeight().toFloat()
                ), RectF(
                    0.0f,
                    0.0f,
                    size2.getWidth().toFloat(),
                    size2.getHeight().toFloat()
                ), rotation, false
            )
            val rectF = RectF(request.cropRect)
            matrixA.mapRect(rectF)
            // Rotation can swap left/right or top/bottom, so the mapped rectangle is sorted before
            // it is rounded to integer pixels.
            rectF.sort()
            val rect = Rect()
            rectF.round(rect)
            // The packet records the EXIF rotation because the residual part is already baked into
            // size, crop and transform.
            val exifRotation = exif.getRotation()
            val matrix = request.sensorToBufferTransform
            // The request's matrix is copied so postConcat, which applies matrixA after the
            // sensor-to-buffer step, leaves the request untouched.
            val matrix2 = Matrix(matrix)
            matrix2.postConcat(matrixA)
            // Tags come from TaggedImageInfo when the image carries one; otherwise a new
            // SimpleTagBundle(1) is used.
            val tagBundle: x_2 = if (image.getImageInfo() is TaggedImageInfo) (image.getImageInfo() as TaggedImageInfo).tagBundle else SimpleTagBundle(1)
            image.getFormat()
            return ImagePacket(
                image,
                exif,
                image.getFormat(),
                size2,
                rect,
                exifRotation,
                matrix2,
                tagBundle
            )
        }
        // The unadjusted path reuses the request's crop, rotation and transform with the image's
        // own size.
        val rect2 = request.cropRect
        val rotation2 = request.rotationDegrees
        val matrix3 = request.sensorToBufferTransform
        val tagBundle2: x_2 = if (image.getImageInfo() is TaggedImageInfo) (image.getImageInfo() as TaggedImageInfo).tagBundle else SimpleTagBundle(1)
        val size3 = Size(image.getWidth(), image.getHeight())
        if (ImageFormats.isJpegFormat(image.getFormat())) {
            // JPEG images must still carry EXIF here; a null exif fails the precondition.
            Preconditions.checkNotNull(exif, "JPEG image must have Exif.")
        }
        return ImagePacket(
            image,
            exif,
            image.getFormat(),
            size3,
            rect2,
            rotation2,
            matrix3,
            tagBundle2
        )
    }

    override fun get(): Any {
        // Each branch reads FlagRegistry.flags and g7_2.b before reading one i7 field. Kinds 25,
        // 27 and 28 return it as a Long, kind 26 narrows it to Int, and every other kind, the 15
        // and 29 presets included, takes the else branch.
        return when (kind) {
            25 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                val l = i7.b.b() as Long
                l
            }

            26 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                (i7.o0.b() as Long).toInt()
            }

            27 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                val l = i7.T.b() as Long
                l
            }

            28 -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                val l = i7.S.b() as Long
                l
            }

            else -> {
                val flags = FlagRegistry.flags
                g7_2.b.get()
                val l = i7.E.b() as Long
                l
            }
        }
    }

    override fun createComponent(composite: w_2): Any {
        // Kind 17 always returns ServiceComponent(0). Any other kind builds a ContextComponent
        // from the Context that composite supplies, which may be null.
        return when (kind) {
            17 -> {
                val serviceDefault = ServiceComponent.DEFAULT
                val dependency = composite.get(ServiceDependency::class.java) as ServiceDependency?
                ServiceComponent(0)
            }

            else -> {
                val contextDefault = ContextComponent.DEFAULT
                val context = composite.get(Context::class.java) as Context?
                ContextComponent(context)
            }
        }
    }

    /**
     * A nonzero local version wins: selection becomes -1 and the remote source is never queried.
     * Otherwise a nonzero remote version sets selection to 1, e.g. local 0 and remote 3 give
     * selection 1 with remoteVersion 3. When both are 0, selection keeps whatever
     * ModuleSelection(1) set.
     */
    override fun selectModule(context: Context?, moduleId: String?, source: VersionSource): ModuleSelection {
        val selection = ModuleSelection(1)
        selection.localVersion = source.getLocalVersion(context, moduleId)
        if (selection.localVersion != 0) {
            selection.selection = -1
            return selection
        }
        selection.remoteVersion = source.getRemoteVersion(context, moduleId, true)
        if (selection.remoteVersion != 0) {
            selection.selection = 1
        }
        return selection
    }

    /**
     * Both scroll callbacks ignore their arguments and do nothing.
     */
    override fun onScrollLimit(deviceId: Int, source: Int, axis: Int, isStart: Boolean) {
    }

    override fun onScrollProgress(deviceId: Int, source: Int, axis: Int, delta: Int) {
    }

    companion object {
        /**
         * The presets are shared instances, one per listed kind, and current is a global mutable
         * slot that starts null.
         */
        @JvmField
        val KIND_15 = ComponentFactory(15)

        @JvmField
        val KIND_25 = ComponentFactory(25)

        @JvmField
        val KIND_26 = ComponentFactory(26)

        @JvmField
        val KIND_27 = ComponentFactory(27)

        @JvmField
        val KIND_28 = ComponentFactory(28)

        @JvmField
        val KIND_29 = ComponentFactory(29)

        @JvmField
        var current: ComponentFactory? = null

        @JvmStatic
        fun dispatchBeaconData(context: Context?, intent: Intent?) {
            // Each payload is optional; a missing intent or missing extras leaves both null, and
            // nothing is dispatched.
            val monitoringData: FlagHolder?
            val rangingData: TaskHost?
            if (intent == null || intent.extras == null) {
                rangingData = null
                monitoringData = null
            } else {
                if (intent.extras!!.getBundle("monitoringData") != null) {
                    val bundle = intent.extras!!.getBundle("monitoringData")
                    // The bundle's class loader must be able to load Region before serialized
                    // regions are read back from it.
                    bundle!!.setClassLoader(Region::class.java.classLoader)
                    monitoringData = FlagHolder()
                    monitoringData.flag = bundle.getBoolean("inside")
                    // The region is deserialized only when its key is present, and null otherwise.
                    monitoringData.value = if (bundle["region"] != null) bundle.getSerializable("region") as Region? else null
                } else {
                    monitoringData = null
                }
                if (intent.extras!!.getBundle("rangingData") != null) {
                    val bundle2 = intent.extras!!.getBundle("rangingData")
                    bundle2!!.setClassLoader(Region::class.java.classLoader)
                    // TaskHost pairs the beacons as primary with the region as secondary, which is
                    // the order the ranging branch reads them back in.
                    rangingData = TaskHost(
                        if (bundle2["beacons"] != null) bundle2.getSerializable("beacons") as Collection<*>? else null,
                        if (bundle2["region"] != null) bundle2.getSerializable("region") as Region? else null
                    )
                } else {
                    rangingData = null
                }
            }
            // When both payloads are present, ranging is dispatched before monitoring.
            if (rangingData != null) {
                val region = rangingData.secondary as Region?
                val collection = rangingData.primary as Collection<*>?
                LogManager.d("v", "got ranging data")
                // A null beacon collection is only logged, and every range notifier still receives
                // null.
                if (collection == null) {
                    LogManager.w(
                        "v",
                        "Ranging data has a null beacons collection"
                    )
                }
                // Notifiers are read through an unmodifiable view of the manager's set, so this
                // loop cannot change that set.
                val collectionUnmodifiableSet = Collections.unmodifiableSet(
                    BeaconManager.from(context).rangeNotifiers
                )
                if (collectionUnmodifiableSet != null) {
                    val it = collectionUnmodifiableSet.iterator()
                    while (it.hasNext()) {
                        (it.next() as RangeNotifier).onBeaconsRanged(collection)
                    }
                } else {
                    LogManager.d("v", "but ranging notifier is null, so we're dropping it.")
                }
                BeaconManager.from(context)
                // The view model's rangedBeacons holder receives the collection only for a region
                // that already has an entry in regionViewModels.
                if (BeaconManager.from(context).regionViewModels.get(region) != null) {
                    val viewModels = BeaconManager.from(context).regionViewModels
                    val viewModel = if (viewModels.get(region) as RegionViewModel? == null) {
                        RegionViewModel().also { viewModels[region] = it }
                    } else {
                        viewModels.get(region) as RegionViewModel?
                    }
                    (viewModel!!.rangedBeacons.get() as d0_2<Any?>).i(collection)
                }
            }
            if (monitoringData != null) {
                val region = monitoringData.value as Region?
                LogManager.d("v", "got monitoring data")
                val collectionUnmodifiableSet2 = Collections.unmodifiableSet(BeaconManager.from(context).monitorNotifiers)
                // The inside flag becomes state 1 and outside becomes 0, and every monitor
                // notifier and the region's view model receive that same value.
                val state: Int = if (monitoringData.flag) 1 else 0
                if (collectionUnmodifiableSet2 != null) {
                    val it2 = collectionUnmodifiableSet2.iterator()
                    while (it2.hasNext()) {
                        val notifier = it2.next() as MonitorNotifier
                        LogManager.d("v", "Calling monitoring notifier: %s", notifier)
                        notifier.didDetermineStateForRegion(state, region)
                    }
                }
                if (BeaconManager.from(context).regionViewModels.get(region) != null) {
                    val viewModels2 = BeaconManager.from(context).regionViewModels
                    val viewModel2 = if (viewModels2.get(region) as RegionViewModel? == null) {
                        RegionViewModel().also { viewModels2[region] = it }
                    } else {
                        viewModels2.get(region) as RegionViewModel?
                    }
                    (viewModel2!!.regionState.get() as d0_2<Any?>).i(state)
                }
            }
        }

        // Binary search over newline-separated rules, comparing them with the labels joined by '.'.
        @JvmStatic
        fun findMatchingRule(
            data: ByteArray,
            labels: Array<ByteArray>,
            startIndex: Int
        ): String? {
            val suffixLabel = okhttp3.internal.publicsuffix.a_2.g
            // low and high are byte offsets into data, not line numbers. Every line, the last
            // included, must end with a newline byte (10), or the scan for lineEnd runs past the
            // array.
            var high = data.size
            var low = 0
            while (low < high) {
                var separator = (low + high) / 2
                // Steps back from the midpoint to the previous newline, or to -1 at the start, so
                // each probe starts at a line boundary.
                while (separator > -1 && data[separator] != 10.toByte()) {
                    separator--
                }
                val lineStart = separator + 1
                // The search for lineEnd starts one byte past lineStart, so lines are expected to
                // be nonempty.
                var offset = 1
                var lineEnd = 0
                while (true) {
                    lineEnd = lineStart + offset
                    if (data[lineEnd] == 10.toByte()) {
                        break
                    }
                    offset++
                }
                val lineLength = lineEnd - lineStart
                var labelIndex = startIndex
                var expectDot = false
                var labelByteIndex = 0
                var lineByteIndex = 0
                var compareResult = 0
                // Walks labels from startIndex as if joined by '.', comparing each byte with the
                // line, and stops at the first difference, at the end of the line, or at the end
                // of the last label.
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        // A dot (46) is compared between labels, and setting labelByteIndex to -1
                        // makes the increment after the dot land on the next label's byte 0.
                        labelByte = 46
                        expectDot = false
                    } else {
                        val labelTable = ByteUtil.BYTES
                        labelByte = labels[labelIndex][labelByteIndex].toInt() and 255
                    }
                    val lineTable = ByteUtil.BYTES
                    // Both bytes are masked to 0..255, so the order is unsigned byte order.
                    compareResult = labelByte - (data[lineStart + lineByteIndex].toInt() and 255)
                    if (compareResult != 0) {
                        break
                    }
                    lineByteIndex++
                    labelByteIndex++
                    if (lineByteIndex == lineLength) {
                        break
                    }
                    if (labels[labelIndex].size != labelByteIndex) {
                        continue
                    }
                    if (labelIndex == labels.size - 1) {
                        break
                    }
                    labelIndex++
                    expectDot = true
                    labelByteIndex = -1
                }
                // A positive difference means the joined labels sort after this line, so the
                // search continues after it; a negative one falls through to high = separator.
                if (compareResult >= 0) {
                    if (compareResult > 0) {
                        low = lineEnd + 1
                        continue
                    }
                    // When every compared byte matched, the unconsumed lengths decide. With labels
                    // co and uk, line co leaves 2 label bytes against 0 line bytes and the search
                    // moves later, while line co.uk leaves 0 against 0 and matches. The dot before
                    // the next label is not counted here.
                    val remainingLine = lineLength - lineByteIndex
                    var remainingLabels = labels[labelIndex].size - labelByteIndex
                    labelIndex++
                    while (labelIndex < labels.size) {
                        remainingLabels += labels[labelIndex].size
                        labelIndex++
                    }
                    if (remainingLabels >= remainingLine) {
                        if (remainingLabels <= remainingLine) {
                            // The match returned is the whole rule line decoded as UTF-8.
                            val strReadUtf8 = String(data, lineStart, lineLength, Charsets.UTF_8)
                            return strReadUtf8
                        }
                        low = lineEnd + 1
                        continue
                    }
                }
                high = separator
            }
            // null means no line equals the joined labels.
            return null
        }

        @JvmStatic
        fun toParcelBytes(collection: ConfigMap, longValue: Long): ByteArray {
            // Each map entry becomes a Bundle through BundleConverter(0), keeping the iteration
            // order.
            val converter = BundleConverter(0)
            val arrayList = ArrayList<Bundle?>(collection.size)
            val it = collection.iterator()
            while (it.hasNext()) {
                arrayList.add(converter.convert(it.next()) as Bundle?)
            }
            val bundle = Bundle()
            // The list is stored under key c and the long under key d, so readers of these bytes
            // must use the same keys.
            bundle.putParcelableArrayList("c", arrayList)
            bundle.putLong("d", longValue)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // marshall returns the parcel's contents as a byte array, and the parcel is recycled
            // only after that array has been taken.
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }
    }
}
