// Stands in for ThinDownloadManager's request: where to download from and to, and who hears about it.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {
    public enum Priority { LOW, NORMAL, HIGH }

    final Uri uri;
    Uri destination;
    Priority priority = Priority.NORMAL;
    DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
    DownloadStatusListenerV1 listener;

    /**
     * This stub does not check the URI, whereas the library's constructor rejects a null URI or a
     * scheme other than http or https.
     */
    public DownloadRequest(Uri uri) { this.uri = uri; }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy policy) { retryPolicy = policy; return this; }

    public DownloadRequest setDestinationURI(Uri destination) { this.destination = destination; return this; }

    public DownloadRequest setPriority(Priority priority) { this.priority = priority; return this; }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) { this.listener = listener; return this; }
}
