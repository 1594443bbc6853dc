package androidx.camera.core.impl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import binding.BindResult;

/**
 * Told when a task completes, by kind: 10 the push token task (sender id first, app id second)
 * resolves the registration's bind result (third) with the token, or with null when it failed.
 */
public class y0_2 implements OnCompleteListener {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public y0_2(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 10:
                ((BindResult) this.third).setResult(task.isSuccessful() ? task.getResult() : null);
                return;
            default:
                // Kinds 8 and 9 (camera surface results) are not known
                throw new IllegalStateException("Unknown kind " + this.kind);
        }
    }
}
