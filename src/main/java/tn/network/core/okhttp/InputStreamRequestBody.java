/*
 * Adapts an InputStream into an OkHttp request body of unknown length. The body is streamed to the
 * connection in chunks when the request is written, and create builds one from a content-type
 * string.
 */
package tn.network.core.okhttp;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class InputStreamRequestBody extends RequestBody  {


    /** Segment size */
    private static final int SEGMENT_SIZE = 2048;

    private final InputStream inputStream;
    private final MediaType contentType;

    public InputStreamRequestBody(InputStream inputStream, MediaType contentType) {
        this.inputStream = inputStream;
        this.contentType = contentType;
    }

    @Override
    public long contentLength() throws IOException {
        // Returning -1 tells OkHttp the length is unknown, so the body is sent without a fixed
        // Content-Length.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        try {
            source = Okio.source(inputStream);
            long total = 0;
            long read;
            // Each pass moves at most SEGMENT_SIZE bytes from the stream into the sink's buffer
            // and flushes them at once, so at most about 2048 bytes wait in memory; read returns
            // -1 at end of stream.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                sink.flush();
            }
        } finally {
            // The Okio source wraps the stream, so closing it also closes the caller's
            // InputStream, even when copying fails.
            Util.closeQuietly(source);
        }
    }

    public static RequestBody create(final InputStream inputStream, String contentType) {
        // MediaType.parse gives null for a string it cannot parse, in which case contentType()
        // returns null.
        return new InputStreamRequestBody(inputStream, MediaType.parse(contentType));
    }
}
