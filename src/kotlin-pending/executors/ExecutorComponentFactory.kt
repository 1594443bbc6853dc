/*
 * Selects one of four executor qualifiers by kind and, in create, passes a QualifiedKey of that
 * qualifier and Executor to container.b, casts the result to Executor and wraps it in a StackHost.
 * The companion keeps one shared instance per kind, so callers pick a constant rather than a raw
 * number.
 */
package executors

import app.ui.StackHost

import com.google.firebase.messaging.w_2

import components.InstanceFactory
import components.QualifiedKey

import java.util.concurrent.Executor

import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiThreadQualifier

class ExecutorComponentFactory(@JvmField val kind: Int) : InstanceFactory {
    override fun create(container: w_2): Any {
        return when (kind) {
            0 -> {
                val e = container.b(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor
                StackHost(e)
            }
            1 -> {
                val e = container.b(QualifiedKey(LightweightQualifier::class.java, Executor::class.java)) as Executor
                StackHost(e)
            }
            2 -> {
                val e = container.b(QualifiedKey(BackgroundQualifier::class.java, Executor::class.java)) as Executor
                StackHost(e)
            }
            else -> {
                // Any kind other than 0, 1 or 2, including negatives, falls through to the
                // UI-thread qualifier.
                val e = container.b(QualifiedKey(UiThreadQualifier::class.java, Executor::class.java)) as Executor
                StackHost(e)
            }
        }
    }

    companion object {
        @JvmField
        val BLOCKING = ExecutorComponentFactory(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorComponentFactory(1)
        @JvmField
        val BACKGROUND = ExecutorComponentFactory(2)
        @JvmField
        val UI_THREAD = ExecutorComponentFactory(3)
    }
}
