/*
 * Adapts a function object to the observer interface: each value passed to a is handed to
 * function.invoke, and equality and hashing follow the wrapped function, so two wrappers of the
 * same function count as one observer.
 */
package app.ui;

/**
 * Observer adapter that forwards each received value to the wrapped function.
 */
public final class CallbackObserver implements androidx.lifecycle.L_2 {
    public final M3.c_2 function;

    public CallbackObserver(M3.c_2 function) {
        this.function = function;
    }

    @Override
    public final void a(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof androidx.lifecycle.L_2
                && other instanceof CallbackObserver
                && function.equals(((CallbackObserver) other).function);
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }
}
