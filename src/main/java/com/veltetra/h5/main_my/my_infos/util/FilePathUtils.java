/*
 * Turns a Uri into a filesystem path, mostly by reading the MediaStore data column, with special
 * cases for document Uris from the media and downloads providers. getPath picks a branch by API
 * level. Each branch either takes the path straight from the Uri or the document id, or builds a
 * query Uri and selection for getDataColumn, which returns the first row's value or null.
 */
package com.veltetra.h5.main_my.my_infos.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathUtils {

    /**
     * 根据 uri 获取文件地址
     *
     * @param context 上下文
     * @param uri     uri地址
     * @return 文件地址
     */
    public static String getPath(Context context, Uri uri) {
        // KITKAT is API 19, the level at which DocumentsContract and document Uris became
        // available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getDocumentPath(context, uri);
        } else {
            return getPathBeforeKitKat(context, uri);
        }
    }

    /**
     * 文档路径，适用于 4.4 及以上
     *
     * @param context 上下文
     * @param uri     uri
     */
    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri uri) {
        String path = null;
        String docId = null;
        //DocumentProvider
        if (DocumentsContract.isDocumentUri(context, uri)) {
            docId = DocumentsContract.getDocumentId(uri);
            if (isMediaDocument(uri)) {                                          //MediaProvider
                // Media ids have the form type:number, for example "image:42" gives "42". An id
                // without a colon makes split[1] throw. The lookup always goes to the external
                // images table, whatever the type prefix.
                String[] split = docId.split(":");
                String id = split[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = new String[]{id};
                path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection,
                        selectionArgs);
            } else if (isDownloadsDocument(uri)) {                                //DownloadsProvider
                if (docId.startsWith("raw:")) {                                   //id is the file path
                    // The text after the four-character "raw:" prefix is already a path, for
                    // example "raw:/x/a.pdf" gives "/x/a.pdf".
                    path = docId.substring(4);
                } else if (docId.startsWith("msf:")) {                            //id is a MediaStore row
                    // "msf:17" gives row 17 of the external files table.
                    path = getDataColumn(context, MediaStore.Files.getContentUri("external"),
                            MediaStore.Files.FileColumns._ID + "=?", new String[]{docId.substring(4)});
                } else {
                    // Any other download id must parse as a long. Long.valueOf throws
                    // NumberFormatException otherwise, and that exception is not caught here.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            Long.valueOf(docId));
                    path = getDataColumn(context, contentUri, null, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {                 // MediaStore(and general)
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {                              // File
            path = uri.getPath();
        }
        return path;
    }

    /**
     * 适用于 4.4 以下的版本
     *
     * @param context 上下文
     * @param uri     地址
     * @return 文件路径
     */
    private static String getPathBeforeKitKat(Context context, Uri uri) {
        return getDataColumn(context, uri, null, null);
    }

    /**
     * 获取路径
     *
     * @param context       上下文
     * @param uri           路径
     * @param selection     where语句
     * @param selectionArgs where语句参数
     * @return 文件地址
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Only the first row is read. A null cursor, an empty result or any exception during
            // the query gives null.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            // 查询失败时返回 null
        } finally {
            // The cursor is closed on every path, including an early return and an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

}
