/*
 * Collects fragment operations in call order, and the manager later runs them in that order: cmd 1
 * adds and any other value removes. doAddOp records the command, the fragment and the container
 * id. remove always records cmd 3 with container 0.
 */
package n2;

import java.util.ArrayList;

/**
 * A fragment transaction: a list of add and remove operations that the manager runs together.
 */
public class BackStackRecord {
    /** One operation: cmd 1 adds the fragment into containerId, 3 removes it. */
    public static final class Op {
        public final int cmd;
        public final Fragment fragment;
        public final int containerId;

        public Op(int cmd, Fragment fragment, int containerId) {
            this.cmd = cmd;
            this.fragment = fragment;
            this.containerId = containerId;
        }
    }

    public final FragmentManager mManager;
    public final ArrayList<Op> mOps = new ArrayList<>();
    public boolean mAddToBackStack;
    public boolean mAllowAddToBackStack = true;

    public BackStackRecord(FragmentManager manager) {
        this.mManager = manager;
    }

    public void doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        this.mOps.add(new Op(opcmd, fragment, containerViewId));
    }

    public BackStackRecord remove(Fragment fragment) {
        // Returns this so that calls can be chained.
        this.mOps.add(new Op(3, fragment, 0));
        return this;
    }
}
