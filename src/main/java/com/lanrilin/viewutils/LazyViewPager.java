/*
 * Keeps only the saved-state type and a no-op data-change hook of a pager. SavedState carries the
 * current page and the adapter's own state through a Parcel, and its CREATOR reads them back
 * through the loader constructor.
 */
package com.lanrilin.viewutils;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.view.View;

/**
 * 懒加载的翻页控件。没有界面使用它，这里只保留PagerDataObserver和SavedStateCreator所用的部分。
 */
public class LazyViewPager {

    /** 适配器数据变化时由PagerDataObserver调用；没有页面可重排 */
    void dataSetChanged() {
    }

    /** 保存的翻页状态：当前页和适配器状态 */
    public static class SavedState extends View.BaseSavedState {
        int position;
        Parcelable adapterState;
        /**
         * Kept so the loader used to read adapterState stays available after construction.
         */
        ClassLoader loader;

        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat
                .newCreator(new SavedStateCreator());

        SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // With no loader supplied, this class's own loader reads adapterState, so the
            // adapter's state class must be visible to it.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // The read order must match writeToParcel, position first and then adapterState;
            // changing one side alone breaks restore.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
