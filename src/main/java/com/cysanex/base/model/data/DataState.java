/*
 * Wraps an int state code with value equality, so a new DataState(1) equals Success, and the fresh
 * instances DataWrapper creates compare equal to these constants.
 */
package com.cysanex.base.model.data;

/**
 * The state of a {@link DataWrapper}: 0 loading, 1 success, 2 error.
 */
public class DataState {

    public static final DataState Loading = new DataState(0);
    public static final DataState Success = new DataState(1);
    public static final DataState Failure = new DataState(2);

    private final int currentState;

    public DataState(int currentState) {
        this.currentState = currentState;
    }

    public int getCurrentState() {
        return currentState;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only currentState; any integer is accepted, so a code outside 0 to 2 gives a
        // separate state that is still compared by value.
        return o instanceof DataState && ((DataState) o).currentState == currentState;
    }

    @Override
    public int hashCode() {
        return currentState;
    }

    @Override
    public String toString() {
        return "DataState(" + currentState + ")";
    }
}
