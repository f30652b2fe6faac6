/*
 * Wraps a RequestBody so its bytes pass through a counting sink on the way out. After each write
 * it calls the ProgressListener with the running total.
 */
package com.miveren.qixin.service.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/** Wraps a request body so that its writing reports progress. */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static RequestBody addProgressRequestListener(RequestBody body, ProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once before writing. If the wrapped body reports -1 for an unknown length,
                // done is never true, because written never goes negative.
                final long total = contentLength();
                Sink counting = new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        // Example: a 1000-byte body written as 600 and then 400 bytes gives (600,
                        // 1000, false) and then (1000, 1000, true).
                        listener.onProgress(written, total, written == total);
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                body.writeTo(buffered);
                // Flushing pushes the buffered tail into the counting sink; without it the last
                // bytes and the done report could stay in the buffer.
                buffered.flush();
            }
        };
    }
}
