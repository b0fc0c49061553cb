/*
 * Tracks views by position in two stores: an array of active views and a SparseArray recycle bin
 * keyed by the position each view was recycled from. Views move from active to recycled through
 * addRecycleView or recycleAllActiveViews, and come back through getRecycleView, which prefers a
 * view saved for the same position. After each move into the bin, the bin is trimmed to at most
 * the active array's length.
 */
package com.app.choumei.hairstyle.widget.viewgroup;

import android.util.SparseArray;
import android.view.View;

import java.util.Arrays;

public class ViewRecycler {

    private View[] activeViews = new View[0];
    private SparseArray<View> recycleViews = new SparseArray<View>();



    // 根据当前的数据量调整ActiveView数组的大小
    public void getCount(int cnt) {
        // Arrays.copyOf keeps existing slots, pads new ones with null and drops views past cnt
        // when shrinking; a negative cnt throws NegativeArraySizeException. The recycle bin is not
        // trimmed here.
        activeViews = Arrays.copyOf(activeViews, cnt);
    }

    public void addActiveView(int position, View child) {
        int positionIndex = position;
        int childCount = activeViews.length;

        // Grows the array to exactly position + 1, e.g. length 3 and position 5 gives length 6
        // with slots 3 and 4 null; a negative position is not caught here and fails on the array
        // index.
        if (positionIndex > childCount - 1) {
            getCount(positionIndex + 1);
        }
        activeViews[positionIndex] = child;
    }

    public View getActiveView(int position) {
        int positionIndex = position;
        int childCount = activeViews.length;

        // Reading also grows the array, so asking past the end returns null and leaves a larger
        // active array behind.
        if (positionIndex > childCount - 1) {
            getCount(positionIndex + 1);
        }
        return activeViews[positionIndex];
    }

    /**
     * 从回收站中获取View
     */
    View getRecycleView(int position) {
        return retrieveFromRecycle(recycleViews, position);
    }



    /**
     * 从回收站中找到对应位置的View，没有则取最后一个，回收站为空时返回null
     */
    static View retrieveFromRecycle(SparseArray<View> recycles, int type) {
        int size = recycles.size();
        if (size > 0) {
            // A match is removed before it is returned, so the same view cannot be handed out
            // twice.
            for (int i = 0; i < size; ++i) {
                int key = recycles.keyAt(i);
                // get view stored for the same position
                View view = recycles.get(key);
                if (key == type) {
                    recycles.remove(key);
                    return view;
                }
            }
            // No cached view for this position: take the last recycled view.
            View recycledView = recycles.valueAt(size - 1);
            recycles.remove(recycles.keyAt(size - 1));
            return recycledView;
        }
        return null;
    }

    /**
     * Moves a view into the recycle bin and clears its active slot.
     */
    void addRecycleView(int position, View scrap) {
        // put replaces any view already stored under this position, which then drops out of the
        // bin.
        recycleViews.put(position, scrap);

        int childCount = activeViews.length;
        // Positions beyond the active array have no slot to clear.
        if (position < childCount) {
            activeViews[position] = null;
        }

        pruneRecycleViews();
    }

    /***
     * 将所有的活动视图放入回收站
     *
     */
    void recycleAllActiveViews() {
        final View[] activeViews = this.activeViews;
        final SparseArray<View> recycles = recycleViews;

        final int childCount = activeViews.length;

        // Each non-null view is stored under its own index and its slot emptied, so the array
        // keeps its length but holds only nulls afterwards.
        for (int i = childCount - 1; i >= 0; i--) {
            final View victim = activeViews[i];

            if (victim != null) {
                activeViews[i] = null;
                recycles.put(i, victim);
            }
        }
        pruneRecycleViews();
    }

    /**
     * Makes sure that the size of recycleViews does not exceed the size of
     * activeViews.
     */
    private void pruneRecycleViews() {
        int maxViews = this.activeViews.length;

        SparseArray<View> typeList = recycleViews;
        int listSize = typeList.size();
        int maxSizePerType = maxViews;
        // Removes the highest keys first: with 2 active slots and keys {0, 3, 7}, toRemove is 1
        // and key 7 goes. A zero or negative toRemove removes nothing, and an empty active array
        // empties the bin.
        int toRemove = listSize - maxSizePerType;
        for (int j = 0; j < toRemove; j++) {
            typeList.remove(typeList.keyAt(listSize - 1 - j));
        }
    }


}
