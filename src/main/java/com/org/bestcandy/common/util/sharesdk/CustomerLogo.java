/*
 * Plain holder pairing a text label, a click listener and a bitmap image.
 */
package com.org.bestcandy.common.util.sharesdk;

import android.graphics.Bitmap;
import android.view.View;

public  class CustomerLogo {
        public String label;
        public View.OnClickListener listener;
        public Bitmap logo;
    }
