/*
 * ParamValue for a collection of items; get returns the very collection passed in, so later
 * changes to it show through.
 */
package tn.network.core.okhttp;

import java.util.Collection;

public class MultipleParamsValue<T> implements ParamValue<Collection<T>> {

    private final Collection<T> values;

    public MultipleParamsValue(Collection<T> values) {
        this.values = values;
    }

    @Override
    public Collection<T> get() {
        return values;
    }
}
