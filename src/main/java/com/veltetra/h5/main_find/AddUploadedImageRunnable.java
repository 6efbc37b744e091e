/*
 * Runs on the UI thread after one image upload succeeds: it appends the picked LocalMedia at the
 * callback's index to the activity's grid list, then refreshes the image grid and the "(n/9)"
 * photo counter.
 */
package com.veltetra.h5.main_find;

import java.util.List;

class AddUploadedImageRunnable implements Runnable {
    final UploadCallback callback;

    AddUploadedImageRunnable(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        List list = callback.activity.localMediaList;
        list.add(callback.imageList.get(callback.index));
        callback.activity.imageAdapter.setList(callback.activity.localMediaList);
        callback.activity.imageAdapter.notifyDataSetChanged();
        callback.activity.imageCountText.setText("添加照片(" + callback.activity.localMediaList.size() + "/9)");
    }
}
