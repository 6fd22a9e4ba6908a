// Stands in for ThinDownloadManager: downloads each added request over HTTP on its own thread, with
// the policy's timeout and retries, and reports progress, completion and failure on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThinDownloadManager {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int lastId;

    public int add(final DownloadRequest request) {
        // This stub starts a new thread for each request, whereas the library queues requests onto
        // a fixed pool of dispatcher threads.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                for (int attempt = 0; attempt <= request.retryPolicy.retries; attempt++) {
                    try {
                        download(request);
                        main.post(new Runnable() {
                            @Override
                            public void run() { request.listener.onDownloadComplete(request); }
                        });
                        return;
                    } catch (IOException e) {
                        error = String.valueOf(e.getMessage());
                    }
                }
                final String message = error;
                new File(request.destination.getPath()).delete();
                main.post(new Runnable() {
                    @Override
                    public void run() { request.listener.onDownloadFailed(request, 0, message); }
                });
            }
        });
        thread.setPriority(request.priority == DownloadRequest.Priority.HIGH ? Thread.MAX_PRIORITY
                : request.priority == DownloadRequest.Priority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
        return ++lastId;
    }

    private void download(final DownloadRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        connection.setConnectTimeout(request.retryPolicy.timeoutMs);
        connection.setReadTimeout(request.retryPolicy.timeoutMs);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            final long total = connection.getContentLengthLong();
            File file = new File(request.destination.getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long downloaded = done;
                    final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress || total <= 0) {
                        lastProgress = progress;
                        main.post(new Runnable() {
                            @Override
                            public void run() { request.listener.onProgress(request, total, downloaded, progress); }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
