/*
 * Bundles many unrelated callback and helper roles into one class, where each instance is fixed to
 * one role by the integer kind set at construction and the object stored in value. Constructors
 * either take that object directly, build it from the kind, or derive it from an EditText, a
 * planner or a content-provider URI. No method checks kind: each casts value to the type its own
 * role needs and works on it. Roles include querying and releasing a content provider client,
 * Reed-Solomon correction over a GaloisField, a retrying plan loop, popup submenu scheduling,
 * billing result forwarding and publication list refreshes. getInstance lazily creates one shared
 * store that holds a user model.
 */
package app.holder

import app.util.g0_2
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.SurfaceTexture
import android.hardware.camera2.params.StreamConfigurationMap
import android.net.Uri
import android.os.Handler
import android.os.RemoteException
import android.os.ResultReceiver
import android.os.SystemClock
import android.util.Log
import android.util.Size
import android.view.MenuItem
import android.widget.EditText
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.x_2
import com.dratazo.sdk.core.users.PSCUserModel
import com.dratazo.sdk.external.PSCHelper
import com.dratazo.viewer.activity.publications.publications.PublicationsListFragment
import com.squareup.okhttp.b0_2
import ef.o_2
import ef.s_2
import java.io.IOException
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import app.dispatch3.n_2
import app.runtime.e2_2
import app.runtime.ActionRunnable
import app.runtime.x0_2
import nn.r_2
import nn.v_2
import app.notify.q_2
import app.bindings.h6_2
import z2.p_2

/**
 * Shared holder for several small roles; [kind] tells which role an instance plays
 * and [value] holds the object that role works on.
 */
open class SessionStore : ContentQueryWrapper, l3.d_2, s_2, e2_2, ff.c_2, x0_2, nn.g_2, d.b_2, o4.e_2, z8.i_2,
    yo.d_2, yo.e_2, u1.a_2 {

    @JvmField
    val kind: Int

    /**
     * Methods cast this to their own expected type, so calling a method meant for another kind
     * throws ClassCastException.
     */
    @JvmField
    var value: Any? = null

    companion object {
        @JvmField
        var instance: SessionStore? = null

        @JvmStatic
        fun getInstance(): SessionStore {
            // The first call builds a kind 13 store wrapping a user model made from an empty map,
            // and later calls return that same object until something assigns instance directly.
            if (instance == null) {
                val store = SessionStore(13, false)
                store.value = PSCUserModel(HashMap<Any?, Any?>())
                instance = store
            }
            return instance!!
        }
    }

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(routePlanner: r_2) {
        this.kind = 11
        this.value = routePlanner
    }

    constructor(kind: Int) {
        this.kind = kind
        // The kind picks the starting value: 9 gives a copy-on-write list, 19 the LinkedHashSet
        // that removeRoute edits, 21 a plain Object, 23 a HashMap, 27 the pi.l_2 that onEvent
        // casts to, and every other kind a qj.a_2.
        when (kind) {
            9 -> value = CopyOnWriteArrayList<Any?>()
            19 -> value = LinkedHashSet<Any?>()
            21 -> value = Any()
            23 -> {
                value = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            27 -> value = pi.l_2(12)
            else -> value = qj.a_2(16)
        }
    }

    constructor(text: EditText) {
        this.kind = 1
        this.value = k2.a_2(text)
    }

    constructor(context: Context, uri: Uri) {
        this.kind = 22
        // The client may be null; query then returns null and close skips the release.
        this.value = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    override fun A(o: Any?) {
        val bytes = o as ByteArray
        // The bytes go to the PacketReader's update only while target.b is set, but target.c()
        // runs in both cases.
        val target = (value as g0_2).b as p_2
        if (target.b) {
            (target.e as lf.PacketReader).i.update(bytes, 0, bytes.size)
        }
        target.c()
    }

    override fun E(n: Long) {
        val arbiter = value as rx.internal.operators.e_2
        // A positive count is forwarded to arbiter.g, zero is ignored, and a negative count such
        // as -3 throws with a message built from that number.
        if (n > 0L) {
            arbiter.g.E(n)
            return
        }
        if (n < 0L) {
            throw IllegalArgumentException(app.dispatch3.StringUtils.concat(n, "n >= 0 required but it was "))
        }
    }

    override fun Y() {}

    override fun a(): nn.p_2 {
        val planner = value as r_2
        var firstException: IOException? = null
        // Plans are tried until one completes or the planner's k reports cancellation, which ends
        // the loop with IOException("Canceled").
        while (!planner.k.isCanceled()) {
            try {
                val plan = planner.m()
                if (!plan.a()) {
                    var result = plan.e()
                    // When plan.e() yields neither a follow-up plan nor a failure, plan.g() is
                    // tried instead.
                    if (result.b == null && result.c == null) {
                        result = plan.g()
                    }
                    val nextPlan = result.b
                    val failure = result.c
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        // A follow-up plan goes to the front of planner.o, so it is tried before
                        // any plan queued earlier.
                        planner.o.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.c()
            } catch (e: IOException) {
                // The first IOException is the one finally thrown, and later ones ride along as
                // suppressed exceptions; planner.d(null) decides whether another attempt is made.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!planner.d(null)) {
                    throw firstException
                }
            }
        }
        throw IOException("Canceled")
    }

    override fun b(): v_2 {
        return value as r_2
    }

    override fun c(o: Any?) {
        val result = o as Int?
        app.notify.ThreadHelper.singleThreadExecutor.execute(ActionRunnable(this, 13))
    }

    override fun close() {
        val client = value as ContentProviderClient?
        client?.release()
    }

    /**
     * This method, along with g, i and k, describes exactly one entry at time 0: k reports one
     * entry, g accepts only index 0 and gives time 0, this returns index 0 for times before 0 and
     * -1 otherwise, and i returns the held list from time 0 on.
     */
    override fun d(timeUs: Long): Int = if (timeUs < 0L) 0 else -1

    override fun e(menu: m.k_2, item: n_2) {
        val popup = value as m.e_2
        val handler: Handler = popup.f
        // Clearing every pending callback first means at most one delayed submenu action is
        // outstanding.
        handler.removeCallbacksAndMessages(null)
        val infos = popup.h
        val size = infos.size
        var index = 0
        // Finds the info whose b is this menu, comparing by identity, and leaves index at -1 when
        // none matches, in which case nothing is scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (infos[index] as m.d_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < infos.size) infos[index] as m.d_2 else null
        // The task is tagged with menu as its token, so h can cancel it by removing callbacks for
        // that menu before the 200 ms delay runs out.
        handler.postAtTime(ci.e_2(this, nextInfo, item, menu, 12), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun f(o: Any?) {
        val activity = value as ProxyBillingActivityV2
        val result = o as androidx.activity.result.ActivityResult
        val data: Intent? = result.data
        val responseCode = x_2.e(data, "ProxyBillingActivityV2").a
        val receiver: ResultReceiver? = activity.v
        // The receiver gets the billing response code and any extras before the activity finishes.
        receiver?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // A log entry is written for any result code other than -1 or any nonzero response code,
        // and the activity is finished either way.
        if (resultCode != -1 || responseCode != 0) {
            x_2.h(
                "ProxyBillingActivityV2",
                "Alternative billing only dialog finished with resultCode " + resultCode +
                    " and billing's responseCode: " + responseCode
            )
        }
        activity.finish()
    }

    override fun g(index: Int): Long {
        z2.a_2.d(index == 0)
        return 0L
    }

    override fun h(menu: m.k_2, item: MenuItem) {
        (value as m.e_2).f.removeCallbacksAndMessages(menu)
    }

    override fun i(timeUs: Long): List<*> {
        if (timeUs >= 0L) {
            return value as List<*>
        }
        return Collections.EMPTY_LIST
    }

    override fun j(state: Int) {}

    override fun k(): Int = 1

    override fun l(position: Int) {}

    override fun m(position: Int, offset: Float) {}

    fun applySortAndFilter(list: Any?) {
        val notifications = list as List<*>?
        if (notifications != null) {
            // Duplicates are dropped while first-seen order is kept, and a null list does nothing.
            val distinct: MutableSet<Any?> = LinkedHashSet()
            for (item in notifications) {
                distinct.add(item)
            }
            val types = b8.a_2.b(distinct)
            for (listener in (value as messaging.RemoteMessageParts).refreshListeners) {
                for (type in types as ArrayList<*>) {
                    val fragment = listener as PublicationsListFragment
                    // The UI task is posted for every listener and type pair, including types that
                    // are neither sort nor filter.
                    PSCHelper.THREAD().runOnUiThread(publications2.FragmentUiTask(fragment, 4))
                    val callback = publications2.ReloadTask(fragment)
                    if (type == app.messages.MessageType.SORT_NOTIFICATION) {
                        val adapter = fragment.adapter
                        // The sort mode is refreshed from the stored "sort_by_key" value even when
                        // a refresh is already running and no new job starts.
                        adapter.sortMode = graphics.CameraDetectorViewProxy.getString("sort_by_key", null)
                        // While refreshing is set, further requests are skipped, so each adapter starts
                        // at most one background job from here until the flag is cleared.
                        if (adapter.refreshing) {
                            continue
                        }
                        adapter.refreshing = true
                        PSCHelper.THREAD().runOnBackgroundThread(publications.PublicationsUpdater(adapter, callback))
                        continue
                    }
                    if (type == app.messages.MessageType.FILTER_NOTIFICATION) {
                        val adapter = fragment.adapter
                        if (adapter.refreshing) {
                            continue
                        }
                        adapter.refreshing = true
                        PSCHelper.THREAD().runOnBackgroundThread(publications.PublicationsUpdater(adapter, callback))
                    }
                }
            }
        }
    }

    fun onEvent(index: Int, enabled: Boolean) {
        val target = value as pi.l_2
        // Only an enabled event calls target.b; a disabled one has no effect.
        if (enabled) {
            target.b(index)
            return
        }
    }

    override fun onError(e: Throwable) {}

    override fun p(event: zk.c_2) {
        (value as p9.i_2).b
    }

    /**
     * Synchronized on this store, so removals from the kind 19 set are serialized with other
     * synchronized calls on the same instance.
     */
    @Synchronized
    fun removeRoute(route: b0_2) {
        (value as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * Reed-Solomon decoding: corrects [received] in place using [twoS] error-correction codewords.
     */
    @Throws(app.math.DecodeFailure::class)
    fun decodeReedSolomon(twoS: Int, received: IntArray) {
        // Leading zero coefficients are stripped before evaluation: [0, 0, 5, 7] becomes [5, 7],
        // and an all-zero array becomes [0]. Corrections are still written to received.
        var coefficients = received
        val field = value as app.math.GaloisField
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        if (length > 1 && received[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                coefficients = intArrayOf(0)
            } else {
                val size = length - firstNonZero
                coefficients = IntArray(size)
                System.arraycopy(received, firstNonZero, coefficients, 0, size)
            }
        }
        val syndromes = IntArray(twoS)
        var noError = true
        for (i in 0 until twoS) {
            // Syndrome i is the received polynomial evaluated at expTable[generatorBase + i],
            // stored in reverse so the last syndrome computed becomes the leading coefficient.
            val point = field.expTable[field.generatorBase + i]
            var evaluation: Int
            // The value at 0 is the constant term, the value at 1 is the XOR of all coefficients,
            // and any other point uses Horner's rule with field multiplication.
            if (point == 0) {
                evaluation = coefficients[coefficients.size - 1]
            } else if (point == 1) {
                evaluation = 0
                for (coefficient in coefficients) {
                    evaluation = evaluation xor coefficient
                }
            } else {
                evaluation = coefficients[0]
                for (j in 1 until coefficients.size) {
                    evaluation = field.multiply(point, evaluation) xor coefficients[j]
                }
            }
            syndromes[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        // All-zero syndromes mean the codeword is consistent and received is left unchanged.
        if (!noError) {
            var remainder = intents.IntentBundlePair(field, syndromes)
            val zero = field.zero
            if (twoS < 0) {
                throw IllegalArgumentException()
            }
            // Builds x^twoS with the highest degree stored first; for twoS = 4 the coefficients
            // are [1, 0, 0, 0, 0].
            val monomialCoefficients = IntArray(twoS + 1)
            monomialCoefficients[0] = 1
            var divisor = intents.IntentBundlePair(field, monomialCoefficients)
            // The higher-degree polynomial must be the dividend, so the pair is swapped when the
            // syndrome polynomial is not of lower degree.
            if (divisor.degree() >= remainder.degree()) {
                val swap = divisor
                divisor = remainder
                remainder = swap
            }
            var sigma = field.one
            var sigmaLast = zero
            // The extended Euclidean steps stop once the remainder degree falls below twoS / 2;
            // for twoS = 10 that means degree 4 or less.
            while (divisor.degree() >= twoS / 2) {
                if (divisor.isZero()) {
                    throw app.math.DecodeFailure("r_{i-1} was zero")
                }
                val dltInverse = field.inverse(divisor.getCoefficient(divisor.degree()))
                var quotient = zero
                // Long division: each pass cancels the remainder's leading term using scale times
                // x^degreeDiff, where scale is the leading coefficient ratio.
                while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                    val degreeDiff = remainder.degree() - divisor.degree()
                    val scale = field.multiply(remainder.getCoefficient(remainder.degree()), dltInverse)
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val monomial: intents.IntentBundlePair
                    if (scale == 0) {
                        monomial = zero
                    } else {
                        val monomialTerms = IntArray(degreeDiff + 1)
                        monomialTerms[0] = scale
                        monomial = intents.IntentBundlePair(field, monomialTerms)
                    }
                    quotient = quotient.addOrSubtract(monomial)
                    val divisorCoefficients = divisor.coefficients as IntArray
                    val divisorField = divisor.target as app.math.GaloisField
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val term: intents.IntentBundlePair
                    if (scale == 0) {
                        term = divisorField.zero
                    } else {
                        val count = divisorCoefficients.size
                        // Copying the scaled divisor coefficients to the front and leaving
                        // degreeDiff trailing zeros multiplies the divisor by x^degreeDiff.
                        val product = IntArray(degreeDiff + count)
                        for (k in 0 until count) {
                            product[k] = divisorField.multiply(divisorCoefficients[k], scale)
                        }
                        term = intents.IntentBundlePair(divisorField, product)
                    }
                    remainder = remainder.addOrSubtract(term)
                }
                val quotientField = quotient.target as app.math.GaloisField
                if (quotientField != (sigma.target as app.math.GaloisField)) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val product: intents.IntentBundlePair
                if (!quotient.isZero() && !sigma.isZero()) {
                    val quotientCoefficients = quotient.coefficients as IntArray
                    val quotientLength = quotientCoefficients.size
                    val sigmaCoefficients = sigma.coefficients as IntArray
                    val sigmaLength = sigmaCoefficients.size
                    val productCoefficients = IntArray(quotientLength + sigmaLength - 1)
                    for (i in 0 until quotientLength) {
                        val coefficient = quotientCoefficients[i]
                        for (j in 0 until sigmaLength) {
                            productCoefficients[i + j] =
                                productCoefficients[i + j] xor quotientField.multiply(coefficient, sigmaCoefficients[j])
                        }
                    }
                    product = intents.IntentBundlePair(quotientField, productCoefficients)
                } else {
                    product = quotientField.zero
                }
                // The new locator is quotient times the current sigma combined with the previous
                // sigma, matching the recurrence of the extended Euclidean algorithm.
                val nextSigma = product.addOrSubtract(sigmaLast)
                // Each division must lower the degree, or the loop could never end.
                if (remainder.degree() >= divisor.degree()) {
                    throw IllegalStateException("Division algorithm failed to reduce polynomial?")
                }
                val swap = remainder
                remainder = divisor
                divisor = swap
                sigmaLast = sigma
                sigma = nextSigma
            }
            // Both polynomials are divided by sigma(0) so that the locator's constant term becomes
            // 1.
            val sigmaTildeAtZero = sigma.getCoefficient(0)
            if (sigmaTildeAtZero == 0) {
                throw app.math.DecodeFailure("sigmaTilde(0) was zero")
            }
            val inverse = field.inverse(sigmaTildeAtZero)
            val polynomials = arrayOf(sigma.multiply(inverse), divisor.multiply(inverse))
            val errorLocator = polynomials[0]
            val errorEvaluator = polynomials[1]
            val numErrors = errorLocator.degree()
            val errorLocations: IntArray
            // With one error the locator is 1 + X·x, so its coefficient of x is the location
            // itself.
            if (numErrors == 1) {
                errorLocations = intArrayOf(errorLocator.getCoefficient(1))
            } else {
                errorLocations = IntArray(numErrors)
                var found = 0
                var i = 1
                // This searches field elements 1 until field.size for roots. The inverse of each root
                // is a location. The search stops as soon as numErrors roots are found. Finding
                // fewer roots than the degree means the input cannot be corrected.
                while (i < field.size && found < numErrors) {
                    if (errorLocator.evaluateAt(i) == 0) {
                        errorLocations[found] = field.inverse(i)
                        found++
                    }
                    i++
                }
                if (found != numErrors) {
                    throw app.math.DecodeFailure("Error locator degree does not match number of roots")
                }
            }
            val count = errorLocations.size
            val errorMagnitudes = IntArray(count)
            for (i in 0 until count) {
                val xiInverse = field.inverse(errorLocations[i])
                var denominator = 1
                for (j in 0 until count) {
                    if (i != j) {
                        val term = field.multiply(errorLocations[j], xiInverse)
                        // In a characteristic-two field 1 + term is term XOR 1, which flips the
                        // lowest bit: 6 becomes 7 and 7 becomes 6.
                        denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                    }
                }
                // The magnitude is the evaluator at the inverse location divided by the product of
                // those (1 + Xj/Xi) factors.
                val magnitude = field.multiply(errorEvaluator.evaluateAt(xiInverse), field.inverse(denominator))
                errorMagnitudes[i] = magnitude
                // When field.generatorBase is nonzero, each magnitude gets one extra factor of the inverse
                // location.
                if (field.generatorBase != 0) {
                    errorMagnitudes[i] = field.multiply(magnitude, xiInverse)
                }
            }
            for (i in errorLocations.indices) {
                val lastIndex = received.size - 1
                val location = errorLocations[i]
                if (location == 0) {
                    throw IllegalArgumentException()
                }
                // Location logs count from the end of received; with 10 symbols and a log of 3,
                // symbol 6 is XORed with the magnitude. A log beyond the last index is rejected.
                val position = lastIndex - field.logTable[location]
                if (position < 0) {
                    throw app.math.DecodeFailure("Bad error location")
                }
                received[position] = received[position] xor errorMagnitudes[i]
            }
        }
    }

    override fun t(owner: o_2, next: ef.n_2) {
        // Hands the held ef.n_2 to next.c, whatever owner is passed.
        next.c(value as ef.n_2)
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 29 reports its database path; other kinds use Object.toString.
            29 -> "MBTiles [mDatabase=" + (value as SQLiteDatabase).path + "]"
            else -> super.toString()
        }
    }

    fun getOutputSizes(format: Int): Array<Size>? {
        val map = value as StreamConfigurationMap
        // the private format is only reported through the SurfaceTexture class
        if (format == 34) {
            return map.getOutputSizes(SurfaceTexture::class.java)
        }
        return map.getOutputSizes(format)
    }

    fun getMetadata(name: String): String? {
        // Reads the value column of the metadata row with the given name. When no row matches,
        // getString fails and null is returned. The cursor is closed in every case.
        val cursor = (value as SQLiteDatabase).query("metadata", arrayOf("value"), "name = ?", arrayOf(name), null, null, null)
        try {
            cursor.moveToFirst()
            return cursor.getString(0)
        } catch (e: Exception) {
            return null
        } finally {
            cursor.close()
        }
    }

    fun getCurrentUser(): PSCUserModel? {
        // The stored user is returned only while q_2.C() is true, and otherwise null.
        if (q_2.C()) {
            return value as PSCUserModel?
        }
        return null
    }

    fun cancel() {
        (value as n2.x_2).d.cancel()
    }

    fun removeSession(result: o6.e_2) {
        // The lock is the same j collection that is changed inside, so removals under this lock
        // are serialized. Both branches remove request.b from it, and a nonzero result code calls
        // h6_2.a() first.
        synchronized(((value as m1.e_2).c as vg.b_2).j) {
            if (result.a == 0) {
                val request = value as m1.e_2
                (request.c as vg.b_2).j.remove(request.b as String)
            } else {
                h6_2.a()
                val request = value as m1.e_2
                (request.c as vg.b_2).j.remove(request.b as String)
            }
        }
    }

    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client gives null without a query. The selection is fixed to "query = ?", so
        // selectionArgs should hold exactly one value. A RemoteException is logged and also
        // becomes null.
        val client = value as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }
}
