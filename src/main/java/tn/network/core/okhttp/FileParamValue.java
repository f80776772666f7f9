/*
 * Multipart file parameter that pairs an input stream with the file name and content type needed
 * to build a file part.
 */
package tn.network.core.okhttp;

import java.io.InputStream;

public class FileParamValue implements ParamValue<InputStream> {

    private final String fileName;
    private final InputStream inputStream;
    private final String contentType;

    public FileParamValue(String fileName, InputStream inputStream, String contentType) {
        this.fileName = fileName;
        this.inputStream = inputStream;
        this.contentType = contentType;
    }

    @Override
    public InputStream get() {
        // The same stream object is returned on every call; nothing here rewinds or closes it, so
        // once a reader consumes it the data is gone.
        return inputStream;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }
}
