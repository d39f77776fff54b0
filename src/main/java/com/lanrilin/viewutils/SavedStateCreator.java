/*
 * Supplies LazyViewPager.SavedState objects during Parcelable restore. The untyped compat-creator
 * callbacks delegate to typed helpers that read one state from the parcel with the given class
 * loader, or allocate an array of nulls of the requested size.
 */
package com.lanrilin.viewutils;

import android.os.Parcel;

class SavedStateCreator implements android.support.v4.os.ParcelableCompatCreatorCallbacks {
    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        return readState(in, loader);
    }

    @Override
    public Object[] newArray(int size) {
        return newStateArray(size);
    }

    public LazyViewPager.SavedState readState(Parcel in, ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }

    public LazyViewPager.SavedState[] newStateArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
}
