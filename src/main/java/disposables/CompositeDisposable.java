/*
 * Holds disposables so they can all be disposed together, in an OpenHashSet when mode is 0 or a
 * LinkedList otherwise, stored in the shared container field. Each operation reads disposed first
 * without locking, then checks it again under the object's monitor before touching the container.
 * Once dispose has run, disposed stays true and container is null. After that, add disposes its
 * argument at once and returns false, and remove returns false. Elements are disposed after the
 * lock is released, and every failure is collected.
 */
package disposables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.parcel2.ErrorLogger;
import exceptions.CompositeException;
import subscriptions.Subscription;
import util.ExceptionUtils;
import util.OpenHashSet;

public final class CompositeDisposable implements Disposable {
	public volatile boolean disposed;

	public Object container;

	// 0 keeps the disposables in an OpenHashSet, any other value in a LinkedList
	public final int mode;

	public CompositeDisposable(int mode) {
		this.mode = mode;
	}

	private final boolean addToSet(Disposable disposable) {
		if (!disposed) {
			synchronized(this) {
				if (disposed) {
				} else {
					OpenHashSet _set;
					if ((_set = (OpenHashSet) container) == null) {
						_set = new OpenHashSet(0);
						// numberOfLeadingZeros(15) is 28, so capacity is 1 << 4 = 16, giving mask
						// 15 and a maxSize threshold of 12.
						int capacity = 1 << 32 - Integer.numberOfLeadingZeros(15);
						_set.mask = capacity - 1;
						_set.maxSize = (int) (0.75F * capacity);
						_set.keys = new Object[capacity];
						container = _set;
					}
					_set.add(disposable);
					return true;
				}
			}
		}

		disposable.dispose();
		return false;
	}

	private final boolean removeFromSet(Disposable disposable) {
		if (disposed) {
			return false;
		} else {
			synchronized(this) {
				if (disposed) {
					return false;
				}

				OpenHashSet _set;
				if ((_set = (OpenHashSet) container) == null) {
					return false;
				}
				Object[] keys = _set.keys;
				int mask = _set.mask;
				// Spread the hash code before masking it to a table index
				int hash = disposable.hashCode() * -1640531527;
				int index = (hash ^ hash >>> 16) & mask;
				Object key = keys[index];
				if (key != null) {
					if (key.equals(disposable)) {
						_set.removeAt(index, mask, keys);
					} else {
						Object drop;
						do {
							// Linear probing: step to the next slot, wrapping through the mask;
							// reaching an empty slot means the disposable is not in the set.
							if ((drop = keys[(index = (index + 1) & mask)]) == null) {
								return false;
							}
						} while(!drop.equals(disposable));

						_set.removeAt(index, mask, keys);
					}
					return true;
				}
			}
			return false;
		}
	}

	private final void disposeSetElements() {
		if (!disposed) {
			Object[] _set;
			synchronized(this) {
				if (disposed) {
					return;
				}
				disposed = true;
				OpenHashSet openHashSet = (OpenHashSet) container;
				container = null;
				if (openHashSet == null) {
					return;
				}
				_set = openHashSet.keys;
			}

			List errors = null;
			// The keys array still has its empty slots, which the instanceof check skips.
			for (Object obj : _set) {
				if (obj instanceof Disposable) {
					try {
						((Disposable)obj).dispose();
					} catch (Throwable e) {
						// Each failure is logged and the loop goes on, so one failing disposable
						// does not stop the rest from being disposed.
						ErrorLogger.handle(e);
						if (errors == null) {
							errors = new ArrayList();
						}
						errors.add(e);
					}
				}
			}

			// A single failure is rethrown through ExceptionUtils.wrap; two or more are thrown
			// together as a CompositeException.
			if (errors != null) {
				if (errors.size() == 1) {
					Throwable thr = (Throwable) errors.get(0);
					throw ExceptionUtils.wrap(thr);
				}
				throw new CompositeException(errors);
			}
		}
	}

	public final boolean add(Disposable disposable) {
		if (mode != 0) {
			if (!disposed) {
				synchronized(this) {
					if (disposed) {
					} else {
						LinkedList list;
						if ((list = (LinkedList) container) == null) {
							list = new LinkedList();
							container = list;
						}
						list.add(disposable);
						return true;
					}
				}
			}

			disposable.dispose();
			return false;
		}
		return addToSet(disposable);
	}

	public final boolean remove(Disposable disposable) {
		if (mode != 0) {
			boolean removed = false;
			if (!disposed) {
				synchronized(this) {
					if (!disposed) {
						LinkedList list = (LinkedList) container;
						// LinkedList.remove drops only the first equal element, so a disposable
						// added twice in this mode is still held once afterwards.
						if (list != null && list.remove(disposable)) {
							removed = true;
						}
					}
				}
			}
			return removed;
		} else {
			return removeFromSet(disposable);
		}
	}

	@Override
	public final void dispose() {
		if (mode != 0) {
			if (!disposed) {
				LinkedList list;
				List errors;
				synchronized(this) {
					if (disposed) {
						return;
					}
					disposed = true;
					list = (LinkedList)container;
					errors = null;
					container = null;
				}

				if (list != null) {
					for (Object next : list) {
						try {
							((Disposable) next).dispose();
						} catch (Throwable e) {
							ErrorLogger.handle(e);
							if (errors == null) {
								errors = new ArrayList();
							}
							errors.add(e);
						}
					}

					if (errors != null) {
						if (errors.size() == 1) {
							Throwable thr = (Throwable) errors.get(0);
							throw ExceptionUtils.wrap(thr);
						}
						throw new CompositeException(errors);
					}
				}
			}

		} else {
			disposeSetElements();
			return;
		}
	}

	/**
	 * Disposes the argument only after a successful remove, so when it was absent or this
	 * container was already disposed it returns false and leaves the disposable untouched.
	 */
	public final boolean removeAndDispose(Disposable disposable) {
		boolean removed;
		if (mode != 0) {
			if (this.remove(disposable)) {
				((Subscription) disposable).dispose();
				removed = true;
			} else {
				removed = false;
			}
		} else if (this.remove(disposable)) {
			disposable.dispose();
			removed = true;
		} else {
			removed = false;
		}
		return removed;
	}
}
