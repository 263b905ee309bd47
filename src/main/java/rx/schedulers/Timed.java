package rx.schedulers;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds a value together with a timestamp and the time unit of that timestamp.
 * <p>Equality and hash code take the value, the time and the unit into account.</p>
 * @param <T> the value type
 */
final public class Timed<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public Timed(T value, long time, TimeUnit unit) {
        super();
        // value and unit must be non-null. time may be any long, including negative.
        this.value = Objects.requireNonNull(value, "value is null");
        this.time = time;
        this.unit = Objects.requireNonNull(unit, "unit is null");
    }

    /**
     * Retrieves the timestamp for the value.
     * @return the timestamp
     */
    public long getTime() {
        return time;
    }

    /**
     * Retrieves the timestamped value.
     * @return the value
     */
    public T getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // Only the erased type is checked, so Timed values of different generic types can compare
        // equal.
        if (o instanceof Timed) {
            Timed<?> v = (Timed<?>) o;
            return Objects.equals(value, v.value)
                    && time == v.time
                    && Objects.equals(unit, v.unit);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // value cannot be null here because the constructor rejects it.
        int h = value.hashCode();
        // The long is folded into an int. Example: time 5 gives 5; time 2147483648 gives
        // 2147483648 ^ 1 = 2147483649, which casts to -2147483647.
        h = h * 31 + (int) (time ^ (time >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
