/*
 * Both then and onFail return this, so calls can be chained. completionCallbacks is the same list
 * object as finallyListeners, so adding to either one changes both.
 */
package app.result;

import binding.BindResult;

import java.util.ArrayList;

import ro.a_2;

/**
 * A promise as the widget code chains it (BindResult under the names its callers use): then adds
 * a success callback, onFail a failure callback, completionCallbacks are called either way.
 */
public class ResultChain extends BindResult {
    public final ArrayList<a_2> completionCallbacks = this.finallyListeners;

    public ResultChain then(a_2 callback) {
        onSuccess(callback);
        return this;
    }

    public ResultChain onFail(a_2 callback) {
        onFailure(callback);
        return this;
    }
}
