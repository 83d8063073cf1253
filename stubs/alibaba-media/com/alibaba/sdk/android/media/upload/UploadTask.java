/*
 * Stand-in for the media upload SDK's UploadTask (com.alibaba.sdk.android.media, not served): one
 * upload with its progress and, when done, the address of the stored file.
 */
package com.alibaba.sdk.android.media.upload;

public class UploadTask {

    public static class Result {
        public String url;
    }

    private final Result result = new Result();
    private long current;
    private long total;

    public Result getResult() {
        return result;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
