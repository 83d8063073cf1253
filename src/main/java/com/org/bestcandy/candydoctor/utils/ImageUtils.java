/*
 * Builds Universal Image Loader display options and loader configuration, uploads local images
 * through the media service in CommonConstants, and renders text as a black-and-white QR bitmap
 * with ZXing. When compression is requested it runs first on the Utils.SERVICE executor. Each
 * upload writes its task id into the shared static MTASKID, and uploadFile returns that field.
 */
package com.org.bestcandy.candydoctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.media.upload.UploadListener;
import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.alibaba.sdk.android.media.utils.BitmapUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.org.bestcandy.common.util.CLog;
import com.org.bestcandy.common.util.CommonConstants;
import com.org.bestcandy.common.util.Utils;

import java.io.File;
import java.util.Hashtable;

public class ImageUtils {

    /**
     * One drawable serves as the empty-URI, failure and loading placeholder; images are cached in
     * memory and on disc, and the zero-millisecond fade shows them at once.
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultImg) {
        // 显示图片的配置
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(defaultImg).showImageOnFail(defaultImg).showImageOnLoading(defaultImg)
                .cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(0)).build();
        return options;
    }

    /**
     * Same as the one-argument form, except that failures show failImg instead of the loading
     * placeholder.
     */
    public static DisplayImageOptions getDisplayImageOptions(int defaultDraw, int failImg) {
        // 显示图片的配置
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .showImageForEmptyUri(defaultDraw).showImageOnFail(failImg).showImageOnLoading(defaultDraw)
                .cacheOnDisc(true).displayer(new FadeInBitmapDisplayer(0)).build();
        return options;
    }


    /**
     * The folder is resolved by StorageUtils and is also passed to the size-limited disc cache
     * below.
     */
    public static ImageLoaderConfiguration getImageLoaderConfiguration(Context context) {
        // 获取存储卡的cache缓存目录
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, "cttqdoctor/cache/doctor");// 获取到缓存的目录地址
        // Settings: three loader threads below normal priority, a 2 MB frequency-based memory
        // cache, one cached size per image, a 50 MB disc cache with MD5 file names, and LIFO order
        // so the newest requests load first.
        ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(context)
                // 线程池内加载的数量
                .memoryCacheExtraOptions(480, 800).threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                // 硬盘缓存50MB
                .discCacheSize(50 * 1024 * 1024).discCacheFileNameGenerator(new Md5FileNameGenerator())
                // 将保存的时候的URI名称用MD5 加密
                .tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100)
                // 缓存的文件数量
                .discCache(new TotalSizeLimitedDiscCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024))
                // 自定义缓存路径
                .writeDebugLogs().build();
        return imageLoaderConfiguration;
    }

    /**
     * 压缩图片并上传到aliyun
     *
     * @param compress true 需要压缩
     * @param width    压缩的宽度
     * @param height   压缩的高度
     * @param quality  压缩的质量 0~100
     */
    public static String uploadFile(final String path, final String fileName, final boolean compress,
                                    final UploadListener mListener, final int width,
                                    final int height, final int quality) {
        // A null or empty path returns an empty string and uploads nothing; fileName is not
        // checked.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        CLog.e("path===========", path);
        // Path and name are joined as-is, so path needs a trailing separator, e.g. "/sdcard/pic/"
        // + "a.jpg".
        final File file = new File(path + fileName);
        // The tag is the current elapsedRealtime value as text, and the alias is the file name.
        final UploadOptions options = new UploadOptions.Builder().tag(String.valueOf(SystemClock.elapsedRealtime()))
                .aliases(fileName).build();
        if (!compress) {
            // 不压缩直接上传
            MTASKID = CommonConstants.MEDIASERVICECTTQ.upload(file, "cim-dev", options, mListener);
        } else {
            // Compression runs on Utils.SERVICE, so this branch starts the upload later, from that
            // executor thread.
            Utils.SERVICE.submit(new Runnable() {
                @Override
                public void run() {
                    // If decoding or compressing fails, the bytes are null and nothing is
                    // uploaded; only a log line is written.
                    byte[] data = BitmapUtils.getSmallBitmapBytes(file.getPath(), width, height, quality);
                    if (data != null) {
                        Log.e("upload", "compress  olderSize:" + (file.length() / 1024) + " kb" + "    newSize:"
                                + (data.length / 1024) + "  kb");
                        MTASKID = CommonConstants.MEDIASERVICECTTQ.upload(data, fileName, "cim-dev", options, mListener);
                    } else {
                        Log.e("upload压缩", "getSmallBitmapBytes  fail");
                    }
                }
            });
        }
        // In the compress branch the executor thread assigns MTASKID, so this return reads
        // whatever the field holds at this moment, possibly an earlier call's id or the initial
        // empty string.
        return MTASKID;
    }

    /**
     * Shared by all calls and threads; starts as an empty string.
     */
    static String MTASKID = "";

    //生成二维码Bitmap
    public static Bitmap createQRImage(String url, final int width,
                                       final int height) {
        try {
            // Null or empty text returns null instead of a bitmap.
            if (url == null || "".equals(url) || url.length() < 1) {
                return null;
            }
            // The UTF-8 hint lets non-ASCII text be encoded.
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major ARGB buffer: pixel (x, y) sits at y * width + x, so with width 200 the
            // point (3, 2) is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black; all others become opaque white.
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // An encoding failure is only logged, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }

}
