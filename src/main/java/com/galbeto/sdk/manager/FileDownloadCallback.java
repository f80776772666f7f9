package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.FileDownloadedEvent;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Writes a downloaded file to its place, then tells that it is there with a {@link FileDownloadedEvent}.
 */
class FileDownloadCallback implements Callback {
    final ResourceManager manager;
    final File file;

    FileDownloadCallback(ResourceManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger.logException(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            Logger.logError("ResourceManager", "download failed: " + response.code());
            response.close();
            return;
        }
        File tmp = new File(file.getPath() + ".part");
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(tmp);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            out.close();
            response.close();
        }
        if (tmp.renameTo(file)) {
            manager.application.getEventBus().post(new FileDownloadedEvent(file.getPath()));
        }
    }
}
