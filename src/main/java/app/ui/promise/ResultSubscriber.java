package app.ui.promise;

import app.result.ResultChain;

/**
 * One link of a chain of steps: a promise settled by the step before it.
 */
public class ResultSubscriber extends ResultChain {
}
