package com.landario.laobanmeng.user.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * 支持进度回调的上传RequestBody
 *
 * @param <T>
 * @see RequestBody
 */
public final class ProgressRequestBody<T> extends RequestBody {

    // 包装完成的BufferedSink
    private BufferedSink bufferedSink;

    // 实际的待包装请求体
    private RequestBody delegate;

    // 进度回调接口
    private UploadCallback<T> listener;

    /**
     * The listener must not be null, because write() calls it on every chunk with no check.
     */
    public ProgressRequestBody(RequestBody delegate, UploadCallback<T> listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    /**
     * 重写调用实际的请求体的contentLength
     *
     * @return contentLength
     * @throws IOException
     */
    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    /**
     * 重写调用实际的请求体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    /**
     * 重写进行写入
     *
     * @param sink
     * @throws IOException
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the sink it is given, so a second write (a retry) reaches the new
        // sink and counts from zero again.
        // 包装
        bufferedSink = Okio.buffer(countingSink(sink));

        // 写入
        delegate.writeTo(bufferedSink);
        // 必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink.flush();
    }

    /**
     * 写入，回调进度接口
     *
     * @param sink Sink
     * @return Sink
     */
    private Sink countingSink(Sink sink) {
        // The counting sink wraps the real sink. Every chunk that passes through it updates the
        // running total and reports progress.
        return new ForwardingSink(sink) {

            //bytesWritten当前写入字节数
            long bytesWritten = 0L;
            //contentLength总字节长度，避免多次调用contentLength()方法
            long cachedLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);

                // The total length is fetched once and cached. An unknown length of -1 is cached
                // as well, but a genuine length of 0 is fetched again on every write.
                if (cachedLength == 0L) {
                    cachedLength = ProgressRequestBody.this.contentLength();
                }

                bytesWritten += byteCount;

                // Reports total and written bytes on the thread doing the upload, not the main
                // thread. For example, a 20000-byte body written in 8192-byte chunks reports 8192,
                // 16384 and then 20000.
                listener.onProgress(cachedLength, bytesWritten);
            }
        };
    }
}
