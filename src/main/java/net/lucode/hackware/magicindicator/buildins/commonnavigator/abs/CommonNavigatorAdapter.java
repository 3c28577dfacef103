/*
 * Abstract source of a navigator's tab count, per-position title views, indicator and title
 * weights. Observers registered here are told of data changes when notifyDataSetChanged is called.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int position);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * Default weight 1 gives every title an equal share; subclasses override to vary widths.
     */
    public float getTitleWeight(Context context, int index) {
        return 1f;
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataSetObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataSetObservable.unregisterObserver(observer);
    }

    public final void notifyDataSetChanged() {
        dataSetObservable.notifyChanged();
    }
}
