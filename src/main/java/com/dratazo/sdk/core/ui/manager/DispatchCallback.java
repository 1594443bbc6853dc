/*
 * Single callback whose behaviour is chosen by kind, with a target and an argument fixed at
 * construction. Kind 0 tells the page script that a transaction completed, using the id held as
 * the argument. Every other kind takes a result from the argument and attaches success, failure
 * and finally listeners bound to the session target.
 */
package com.dratazo.sdk.core.ui.manager;

import app.ui.ActionCallback;

import ro.a_2;

import com.google.android.gms.internal.play_billing.u_2;

import binding.BindResult;
import pending.BindingSession;
import pending.CompletionListener;
import pending.FailureCallback;

import transactions.TransactionResult;

public final class DispatchCallback implements a_2 {
    /**
     * Picks the branch in a(): 0 is the transaction case, and every other value takes the default
     * branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void a(Object arg) {
        switch (this.kind) {
            case 0: {
                TransactionResult event = (TransactionResult) arg;
                PSCV8Manager owner = (PSCV8Manager) this.target;
                String transactionId = (String) this.argument;
                // Escape the id so it stays inside the quoted script literal
                String escapedId = transactionId == null ? null : transactionId.replace("\\", "\\\\").replace("'", "\\'");
                owner.evaluate("window.core.transactionCompleted('" + escapedId + "')", null);
                break;
            }
            default: {
                BindingSession owner = (BindingSession) this.target;
                u_2 buffer = (u_2) this.argument;

                BindResult result = buffer.l();

                // Success, failure and finally listeners are all bound to the same session.
                result.onSuccess(new ActionCallback(owner, 3));

                result.onFailure(new FailureCallback(owner, 1));

                CompletionListener listener = new CompletionListener(owner, 1);
                result.finallyListeners.add(listener);
                break;
            }
        }
    }
}
