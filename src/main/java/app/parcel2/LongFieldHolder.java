/*
 * Snapshot of six values copied from a SessionState, each cast to Long.
 */
package app.parcel2;

import session.SessionState;

public final class LongFieldHolder {
    public final Long first;
    public final Long second;
    public final Long third;
    public final Long fourth;
    public final Long fifth;
    public final Long sixth;

    public LongFieldHolder(SessionState sessionState) {
        // A null field stays null, while any non-Long value throws ClassCastException during
        // construction.
        this.first = (Long) sessionState.first;
        this.second = (Long) sessionState.second;
        this.third = (Long) sessionState.third;
        this.fourth = (Long) sessionState.fourth;
        this.fifth = (Long) sessionState.fifth;
        this.sixth = (Long) sessionState.sixth;
    }
}
