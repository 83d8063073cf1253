/*
 * Empty support Fragment that other screens' fragments can extend.
 */
package com.org.bestcandy.candydoctor.ui.common.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

}
