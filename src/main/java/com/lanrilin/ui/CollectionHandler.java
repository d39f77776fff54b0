/*
 * Message 0 replaces CollectionFragment's collectionMap with the map fetched by LoadCollectionTask
 * and refreshes the adapter on the handler's thread; other codes are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

class CollectionHandler extends Handler {
    final CollectionFragment outer;

    CollectionHandler(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.outer.collectionMap = (Map) msg.obj;
                this.outer.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
