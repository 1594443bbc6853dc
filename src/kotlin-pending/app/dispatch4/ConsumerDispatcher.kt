/*
 * Routes each accept call to one behaviour fixed at construction by kind, casting target to
 * whatever that behaviour needs. Kinds 0 and 2 forward the value to a stored consumer or result
 * listener. Kind 1 passes a billing result with an empty result list, and kind 4 delivers a font
 * result. Any kind above 4 drains the replies queued under a string key in FontFetchWorker's
 * shared map, guarded by that worker's lock.
 */
package app.dispatch4

import o6.BillingResult
import billing.ResultList
import common.Consumer
import app.dispatch3.TaggedDispatcher
import core.ListenerOwner
import fonts.FontFetchResult
import fonts.FontFetchWorker
import kotlin.jvm.internal.Intrinsics
import futures.ResultListener
import request.FontRequestCallback
import app.util.MultiHelper

/** A single consumer whose behaviour is chosen by [kind]. */
class ConsumerDispatcher : Consumer {
    /**
     * Fixed per instance. The no-argument constructor gives 0 and the listener constructor gives
     * 2, while every value above 4 reaches the final branch.
     */
    @JvmField val kind: Int
    @JvmField var target: Any? = null

    constructor() {
        this.kind = 0
    }

    constructor(owner: ListenerOwner, listener: ResultListener) {
        this.kind = 2
        target = listener
    }

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                Intrinsics.c(target as Consumer?, "Listener is not set.")
                (target as Consumer).accept(o)
                return
            }

            1 -> {
                val result = o as BillingResult?
                val list = ArrayList<Any?>()
                ArrayList<Any?>()
                // The result list wraps an empty list, so the dispatcher always receives zero
                // items alongside the billing result.
                val resultList = ResultList(list)
                (target as TaggedDispatcher).onResults(result, resultList)
                return
            }

            2 -> {
                (target as ResultListener).onResult(o as BillingResult?)
                return
            }

            3 -> {
                // Only the casts are done; nothing is forwarded.
                val sessionManager = target as MultiHelper
                val result = o as BillingResult?
                return
            }

            4 -> {
                // A null result is replaced by FontFetchResult(-3), so the callback never receives
                // null.
                val backendResponse = (o as FontFetchResult?) ?: FontFetchResult(-3)
                (target as FontRequestCallback).deliverResult(backendResponse)
                return
            }

            else -> {
                val result = o as FontFetchResult?

                val replies: ArrayList<*>
                synchronized(FontFetchWorker.lock) {
                    val map = FontFetchWorker.pendingReplies
                    // If no replies are queued for this key, the call returns at once and no
                    // callback runs. The entry is removed below, so a second call with the same
                    // key also finds nothing.
                    replies = map.get(target as String) as ArrayList<*>? ?: return

                    // remove from map under lock
                    map.remove(target as String)
                }

                // callbacks run outside the lock
                for (i in 0 until replies.size) {
                    val consumer = replies[i] as Consumer
                    consumer.accept(result)
                }

                return
            }
        }
    }
}
