// Stand-in for the android-wheel library's array adapter, which no registry serves.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        T item = items[index];
        return item != null ? item.toString() : null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
