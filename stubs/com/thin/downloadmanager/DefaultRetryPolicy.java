// Stands in for ThinDownloadManager's default retry policy: 5 s connect/read timeout, one retry.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    final int timeoutMs = 5000;
    final int retries = 1;
}
