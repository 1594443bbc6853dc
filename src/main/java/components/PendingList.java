/*
 * Holds two lists: backlog starts empty and pending starts null, and this class itself neither
 * fills nor switches them.
 */
package components;

import java.util.ArrayList;
import java.util.List;

import inject.ResultSource;

/**
 * A set of values that arrive one by one: while nobody takes them yet (pending null) their
 * sources wait in backlog; afterwards each value is added to pending as it arrives.
 */
public class PendingList {
    public List<Object> pending;
    public final List<ResultSource> backlog = new ArrayList<>();
}
