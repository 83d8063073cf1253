/*
 * Stand-in for the media upload SDK's MediaService (com.alibaba.sdk.android.media, not served).
 * The app declares a MediaService field but creates none and no job uploads through it, so only
 * the calls the code makes are declared here.
 */
package com.alibaba.sdk.android.media;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;

import java.io.File;

public interface MediaService {
    String upload(File file, String namespace, UploadOptions options, UploadListener listener);

    String upload(byte[] data, String name, String namespace, UploadOptions options, UploadListener listener);
}
