package com.org.bestcandy.common.network;

import android.content.Context;

/**
 * Pause, resume and discard act on the download started by downLoadFile.
 */
public interface FileDownLoader {
	    /**
	     * Launches downloading the given file.
	     * 
	     * @param url
	     *            the file url
	     */
	    public void downLoadFile(final String url, Context context);

	    /**
	     * Pauses the downloading.
	     */
	    public void downLoadPause();

	    /**
	     * Resumes the downloading.
	     */
	    public void downLoadResume();

	    /**
	     * Discard the downloading.
	     */
	    public void downLoadDiscard();

}
