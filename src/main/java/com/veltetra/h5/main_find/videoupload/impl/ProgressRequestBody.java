/*
 * Wraps an OkHttp RequestBody so that uploading it reports progress. writeTo sends the inner
 * body's bytes through a counting ForwardingSink. After each chunk, that sink posts a ProgressInfo
 * message holding the running byte count and the total. ProgressHandler, bound to the main looper,
 * then passes those numbers to the ProgressListener on the UI thread. Length and media type are
 * taken unchanged from the wrapped body.
 */
package com.veltetra.h5.main_find.videoupload.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    /**
     * 真正发送请求的RequestBody
     */
    private RequestBody requestBody;

    /**
     * 上传监听器
     */
    private ProgressListener listener;

    private BufferedSink bufferedSink;

    public static final int MSG_PROGRESS = 1;

    /**
     * Created in the constructor on the main looper, so progress callbacks run on the UI thread
     * whichever thread writes the body.
     */
    private ProgressHandler handler;

    //包装
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {
        this.requestBody = requestBody;
        this.listener = listener;

        if (handler == null) {
            handler = new ProgressHandler();
        }
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each write wraps the sink it is given in a new counting sink, so counts start over.
        bufferedSink = Okio.buffer(wrapSink(sink));

        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    private Sink wrapSink(BufferedSink sink) {
        Sink forwardingSink = new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度
            long totalBytes = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // contentLength is fetched on the first write. If the body reports 0 it is asked
                // again on each write; if it reports -1 for an unknown length, the total passed on
                // stays -1.
                if (totalBytes == 0L) {
                    //获得contentLength的值，后续不再调用
                    totalBytes = contentLength();
                }

                // Counted only after super.write returns, so a failing write throws before any
                // progress is posted. For a 1000-byte body written as 600 and then 400 bytes, the
                // listener sees 600/1000 and then 1000/1000.
                bytesWritten += byteCount;

                // One message is posted per written chunk; Message.obtain takes messages from the
                // shared pool instead of allocating each one.
                Message msg = Message.obtain();
                msg.what = MSG_PROGRESS;
                msg.obj = new ProgressInfo(bytesWritten, totalBytes);
                handler.sendMessage(msg);
            }
        };
        return forwardingSink;
    }

    class ProgressHandler extends Handler {

        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_PROGRESS is handled; any other message code is ignored.
            switch (msg.what) {
                case MSG_PROGRESS:
                    ProgressInfo info = (ProgressInfo)msg.obj;
                    //回调上传接口
                    if (listener != null) {
                        // The listener is read when the message arrives, so with a null listener
                        // the update is dropped.
                        listener.onProgress(info.getCurrent(), info.getTotal());
                    }
                    break;
            }
        }
    }

    //上传进度监听器
    public interface ProgressListener {
        void onProgress(long currentBytes, long totalBytes);
    }

    public class ProgressInfo {
        //当前写入字节数
        private long currentBytes = 0L;
        //总字节长度
        private long totalBytes = 0L;

        public ProgressInfo(long currentBytes, long totalBytes) {
            this.currentBytes = currentBytes;
            this.totalBytes = totalBytes;
        }

        public long getTotal() {
            return totalBytes;
        }

        public long getCurrent() {
            return currentBytes;
        }
    }
}
