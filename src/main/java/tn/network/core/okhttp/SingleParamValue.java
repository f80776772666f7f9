/*
 * ParamValue wrapping one value, fixed at construction and returned unchanged by get, even when it
 * is null.
 */
package tn.network.core.okhttp;

public class SingleParamValue<T> implements ParamValue<T> {

    private final T value;

    public SingleParamValue(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
