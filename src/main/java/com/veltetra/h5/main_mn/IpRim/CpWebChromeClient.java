/*
 * Connects the page's file-upload requests and load progress to CpExhibitionActivity. The pending
 * upload callback is kept in the activity's fields, filePathCallback for the current API and
 * uploadMessage for the older one. The activity's result handler later delivers the picked files
 * to that callback; this client only stores it and starts the picker. Load progress shows or hides
 * the activity's progress bar.
 */
package com.veltetra.h5.main_mn.IpRim;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the exhibition page: file choosing for upload fields and the progress bar.
 * The chosen files come back through CpExhibitionActivity.onActivityResult.
 */
class CpWebChromeClient extends WebChromeClient {
    final CpExhibitionActivity activity;

    CpWebChromeClient(CpExhibitionActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // A callback left over from an earlier chooser is answered with null before the new one
        // replaces it, so the page is not left waiting on a request nobody will complete.
        if (activity.filePathCallback != null) {
            activity.filePathCallback.onReceiveValue(null);
        }
        activity.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), CpExhibitionActivity.FILE_CHOOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            activity.filePathCallback = null;
            return false;
        }
        return true;
    }

    // Before Android 5.0, with the activity's LEGACY_FILE_CHOOSER_REQUEST_CODE.
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // The older path keeps its callback in a separate activity field and uses the legacy
        // request code, so the result handler can tell which callback type to answer.
        activity.uploadMessage = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The type is fixed to images, whatever acceptType asks for.
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), CpExhibitionActivity.LEGACY_FILE_CHOOSER_REQUEST_CODE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only 100 hides the bar; every other value, including 0, shows it.
        if (newProgress == 100) {
            activity.pb.setVisibility(View.GONE);
        } else {
            activity.pb.setVisibility(View.VISIBLE);
        }
    }
}
