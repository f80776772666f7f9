/*
 * Common read-only accessor for a parameter value, so single and collection values share one type.
 */
package tn.network.core.okhttp;

public interface ParamValue<T> {
    T get();
}
