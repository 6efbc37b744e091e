/*
 * Turns a file: or content: Uri into a File, or returns null for any other scheme. For file: it
 * decodes the path and, if MediaStore's image table has a row with that data path, takes the path
 * stored there instead. For content: it reads the data column from the first row the resolver
 * returns.
 */
package com.veltetra.h5.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class UriToFileUtils {
    public static File getFileFromUri(Uri param, Context context) {
        String path2;
        String path = null;
        // For file: URIs the decoded path is the fallback result whenever the MediaStore lookup
        // finds no row.
        if ("file".equals(param.getScheme())) {
            path2 = param.getEncodedPath();
            if (path2 != null) {
                path2 = Uri.decode(path2);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)" with the path bound as an argument, so the path
                // is never spliced into the query text.
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path2}, null);
                int index = 0;
                int mImage_id = 0;
                // If several rows match, the last row's id and path win.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur
                        .moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    mImage_id = cur.getInt(index);
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path2 = cur.getString(index);
                }
                cur.close();
                // The content URI built from the id is only printed and does not affect the
                // returned file.
                if (mImage_id != 0) {
                    Uri uri = Uri.parse("content://media/external/images/media/"
                            + mImage_id);
                    System.out.println("temp uri is :" + uri);
                }

            }
            // Null here only when the Uri has no encoded path.
            if (path2 != null) {
                return new File(path2);
            }
            return null;

        }
        // content类型的Uri，从_data列读取文件路径
        if ("content".equals(param.getScheme())) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(param, proj,
                    null, null, null);
            // The finally block closes the cursor even when getColumnIndexOrThrow throws because
            // the column is missing.
            try {
                if (cursor.moveToFirst()) {
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    path2 = cursor.getString(column_index);
                } else {
                    // path is null at this point, so an empty result set makes the method return
                    // null.
                    path2 = path;
                }
            } finally {
                cursor.close();
            }

            return path2 != null ? new File(path2) : null;
        }
        return null;
    }
}
