/*
 * Applies the category load tasks' results on the handler's thread and is the only place where
 * leftTitles, rightItems and the two layout states are switched. Message 0 installs the top-level
 * map and chains the subcategory load, message 1 installs the subcategory map and closes the
 * loading indicator, and messages 2 and 3 show the empty or the content layout.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.beans.ClassifyLeftBean;
import com.lanrilin.beans.ClassifyRightBean;

class ClassifyHandler extends Handler {
    final ClassifyFragment outer;

    ClassifyHandler(ClassifyFragment fragment) {
        super();
        this.outer = fragment;
    }

    private void showEmptyView() {
        this.outer.emptyLayout.setVisibility(View.VISIBLE);
        this.outer.contentLayout.setVisibility(View.GONE);
    }

    private void showContentView() {
        this.outer.emptyLayout.setVisibility(View.GONE);
        this.outer.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.outer.leftData = (ClassifyLeftBean) msg.obj;
                this.outer.leftTitles = this.outer.leftData.data;
                // The grid loads the first category, so the first row is the one marked.
                this.outer.selectedIndex = 0;
                this.outer.leftAdapter.notifyDataSetChanged();
                // This line and the next need the keys "0" and "banImage" to be present in the
                // map, because get returns null for a missing key and the field read that follows
                // would then fail.
                this.outer.loadRightCategories(this.outer.leftTitles.get("0").code);
                ImageLoader.getInstance().displayImage(this.outer.leftTitles.get("banImage").imgUrl, this.outer.adImageView);
                return;
            case 1:
                this.outer.rightData = (ClassifyRightBean) msg.obj;
                this.outer.rightItems = this.outer.rightData.data;
                this.outer.rightAdapter.notifyDataSetChanged();
                this.outer.dismissLoading();
                return;
            case 2:
                showEmptyView();
                return;
            case 3:
                showContentView();
                return;
            default:
                return;
        }
    }
}
