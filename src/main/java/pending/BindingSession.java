package pending;

import app.result.ResultChain;

/**
 * The promise of the next step of a chained load: it settles with the outcome of the step that
 * leads to it.
 */
public class BindingSession extends ResultChain {
}
