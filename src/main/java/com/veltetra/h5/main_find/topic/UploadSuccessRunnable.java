/*
 * Runs on the UI thread after a successful upload: it appends the media item at the callback's
 * position to the activity's localMediaList and then refreshes the grid adapter.
 */
package com.veltetra.h5.main_find.topic;

import com.luck.picture.lib.entity.LocalMedia;

class UploadSuccessRunnable implements Runnable {

    final UploadCallback callback;

    UploadSuccessRunnable(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override
    public void run() {
        this.callback.activity.localMediaList.add((LocalMedia) this.callback.mediaList.get(this.callback.position));
        this.callback.activity.imageAdapter.setData(this.callback.activity.localMediaList);
        this.callback.activity.imageAdapter.notifyDataSetChanged();
    }
}
