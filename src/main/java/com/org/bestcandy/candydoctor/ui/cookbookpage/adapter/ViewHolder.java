/*
 * Package-private holder with one TextView field, txtCountry, which starts out null.
 */
package com.org.bestcandy.candydoctor.ui.cookbookpage.adapter;

import android.widget.TextView;

class ViewHolder
{

    TextView txtCountry;

}
