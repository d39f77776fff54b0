/*
 * Orders PositionedItem objects by ascending position; compare casts both arguments, so any other
 * type throws ClassCastException.
 */
package com.lanrilin.viewutils;

import java.util.Comparator;

/**
 * 项目比较器
 */
class ItemComparator implements Comparator {
    public int compareItems(PositionedItem item1, PositionedItem item2) {
        return item1.position - item2.position;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((PositionedItem) o1, (PositionedItem) o2);
    }
}
