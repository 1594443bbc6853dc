/*
 * Immutable pair of a fragment's who and a request code, so a returning activity result can be
 * routed back to the fragment that launched it.
 */
package fragments;

/**
 * An activity launched by a fragment for a result: the fragment's who and the request code.
 */
public class LaunchedRequest {
    public final String who;
    public final int requestCode;

    public LaunchedRequest(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
