package app.future;

import java.util.Objects;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose result is set from outside through {@link #set}, {@link #setException} or
 * {@link #setFuture}.
 *
 * @param <V> The type of the computation result.
 */
public final class SettableFuture<V> extends AbstractFuture<V> {

	/**
	 * Creates a new instance that is not yet completed.
	 */
	public static <V> SettableFuture<V> create() {
		return new SettableFuture<V>();
	}

	@Override
	public boolean set(V value) {
		// A null result is stored as the NULL marker, because a null field means "not yet set";
		// this keeps a null result apart from an unset one.
		Object valueToSet = value == null ? NULL : value;
		// Only the first setter wins: the swap from null fails once any result, failure or pending
		// SetFuture is stored.
		if (valueHelper.compareAndSetValue(this, null, valueToSet)) {
			complete(this);
			return true;
		}
		return false;
	}

	@Override
	public boolean setException(Throwable throwable) {
		Object valueToSet = new Failure(Objects.requireNonNull(throwable));
		if (valueHelper.compareAndSetValue(this, null, valueToSet)) {
			complete(this);
			return true;
		}
		return false;
	}

	@Override
	public boolean setFuture(ListenableFuture<? extends V> future) {
		Objects.requireNonNull(future);
		Object localValue = value;
		if (localValue == null) {
			// An input that is already done has its value copied at once, with no listener.
			if (future.isDone()) {
				Object value = getFutureValue(future);
				if (!valueHelper.compareAndSetValue(this, null, value)) {
					return false;
				}
				complete(this);
				return true;
			}
			// The SetFuture placeholder makes later set calls fail while the input is still
			// running.
			SetFuture<V> valueToSet = new SetFuture<>(this, future);
			if (valueHelper.compareAndSetValue(this, null, valueToSet)) {
				try {
					future.addListener(valueToSet, DirectExecutor.INSTANCE);
				} catch (Throwable t) {
					Failure failure;
					try {
						failure = new Failure(t);
					} catch (Throwable oomMostLikely) {
						failure = Failure.CANCELLED;
					}
					// Swapping from the placeholder keeps any result that has already replaced it.
					valueHelper.compareAndSetValue(this, valueToSet, failure);
				}
				return true;
			}
			localValue = value; // we lost the cas, fall through and maybe cancel
		}
		// The future has already been set to something. If it is cancellation we should cancel the
		// incoming future.
		if (localValue instanceof Cancellation) {
			// we don't care if it fails, this is best-effort.
			future.cancel(((Cancellation) localValue).wasInterrupted);
		}
		return false;
	}

	private SettableFuture() {
	}

}
