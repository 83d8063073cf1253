/*
 * Builds dialogs anchored to the bottom of the screen and forwards the user's choice to a callback
 * supplied by the caller. Every method follows the same steps: create a Dialog with the
 * image_select_dialog style, set a layout, stretch the window to full width and content height,
 * pin it to the bottom, set the window animation, look up its views, show it, then attach click
 * listeners. The two-choice dialogs dismiss first and then report the chosen label. The number
 * dialogs let a ScaleRulerView drive a text view and report that text when the button is pressed.
 * Nothing is kept between calls, so each call builds a fresh dialog.
 */
package com.org.bestcandy.candydoctor.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.org.bestcandy.candydoctor.R;
import com.org.bestcandy.candydoctor.ui.register.NumberSelectDialogCallBack;
import com.org.bestcandy.candydoctor.ui.register.PhotoCallBack;
import com.org.bestcandy.candydoctor.ui.register.SelectDialogCallBack;
import com.org.bestcandy.candydoctor.utils.view.scaleruler.view.ScaleRulerView;
import com.org.bestcandy.candydoctor.utils.view.scaleruler.view.ScaleRulerView.OnValueChangeListener;

/**
 * Holds no fields other than three int constants, so a single instance can open any number of
 * dialogs.
 */
public class ShowPhotoUtil {
	public final static int CAMERA_IMG = 10;
	public final static int TAKE_PHOTO = 11;
	public final static int ZOOM_PHOTO = 12;

	public void showPhotoDiaLog(Context ctx, final PhotoCallBack callback,
			final String phoneName) {
		final Dialog imageSelectDialog = new Dialog(ctx,
				R.style.image_select_dialog);
		imageSelectDialog.setContentView(R.layout.image_select_dialog);
		// Width, height and gravity are written into the window's attributes before show(), so the
		// dialog opens as a full-width sheet along the bottom edge instead of centered.
		imageSelectDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		imageSelectDialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		imageSelectDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		imageSelectDialog.getWindow().setWindowAnimations(
				R.style.dialog_two_style);

		// The views are looked up after setContentView. If they were looked up before it, there
		// would be no layout to search and findViewById would return null.
		final TextView camera = (TextView) imageSelectDialog
				.findViewById(R.id.camera);

		final TextView gallery = (TextView) imageSelectDialog
				.findViewById(R.id.gallery);

		final TextView cancel = (TextView) imageSelectDialog
				.findViewById(R.id.cancel);

		// Attaching listeners after show() works because clicks are only delivered later on the UI
		// thread, after this method has returned.
		imageSelectDialog.show();
		// The view with id gallery routes to selectCamerImg and the view with id camera routes to
		// takePhoto. Each one dismisses the dialog before calling back and passes phoneName
		// through unchanged.
		gallery.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.selectCamerImg(phoneName);
			}
		});
		camera.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.takePhoto(phoneName);
			}
		});
		// Cancel only dismisses the dialog, and the callback is not told about it.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
			}
		});
	}

	/**
	 * Reuses the photo layout as a general two-button chooser. The camera and gallery views are
	 * relabelled with name1 and name2, and the tapped label itself is handed back, e.g. name1
	 * "Male" leads to button1Click("Male").
	 */
	public void showSelectDiaLog(Context ctx,
			final SelectDialogCallBack callback, final String name1,
			final String name2) {
		final Dialog imageSelectDialog = new Dialog(ctx,
				R.style.image_select_dialog);
		imageSelectDialog.setContentView(R.layout.image_select_dialog);
		imageSelectDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		imageSelectDialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		imageSelectDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		imageSelectDialog.getWindow().setWindowAnimations(
				R.style.dialog_two_style);

		final TextView tv1 = (TextView) imageSelectDialog
				.findViewById(R.id.camera);

		final TextView tv2 = (TextView) imageSelectDialog
				.findViewById(R.id.gallery);

		final TextView cancel = (TextView) imageSelectDialog
				.findViewById(R.id.cancel);
		tv1.setText(name1);
		tv2.setText(name2);
		imageSelectDialog.show();
		tv1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.button1Click(name1);
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.button2Click(name2);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
			}
		});
	}

	/**
	 * Opens a ruler for height that starts at 170 with bounds 100 to 220. The argument order for
	 * initViewParam is current, max, min.
	 */
	public void showSelectHeightNumberDiaLog(Context ctx,
			final NumberSelectDialogCallBack callback) {
		float mHeight = 170.0f;
		float mMaxHeight = 220.0f;
		float mMinHeight = 100.0f;
		final Dialog imageSelectDialog = new Dialog(ctx,
				R.style.image_select_dialog);
		imageSelectDialog.setContentView(R.layout.height_number_select_dialog);
		imageSelectDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		imageSelectDialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		imageSelectDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		imageSelectDialog.getWindow().setWindowAnimations(
				R.style.dialog_two_style);

		final TextView cancel = (TextView) imageSelectDialog
				.findViewById(R.id.cancel);
		final ScaleRulerView scaleWheelView_height = (ScaleRulerView) imageSelectDialog
				.findViewById(R.id.scaleWheelView_height);
		final TextView tv_user_height_value = (TextView) imageSelectDialog
				.findViewById(R.id.tv_user_height_value);
		scaleWheelView_height.initViewParam(mHeight, mMaxHeight, mMinHeight);
		scaleWheelView_height
				.setValueChangeListener(new OnValueChangeListener() {
					// Each ruler move rewrites the label with the value cast to int, e.g. 172.8
					// shows as "172". The callback later reads this label text, not the float.
					public void onValueChange(float value) {
						tv_user_height_value.setText("" + (int) value);
					}
				});
		imageSelectDialog.show();
		// The view with id cancel acts as the confirm button here. It reads the label's current
		// text, passes it to buttonClick, and only then dismisses. If the ruler has never reported
		// a change, the callback gets whatever text the layout gave the label.
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				callback.buttonClick(tv_user_height_value.getText().toString());
				imageSelectDialog.dismiss();
			}
		});
	}

	/**
	 * Same flow as the height dialog, but it uses the weight layout and a ruler that starts at 60
	 * within bounds of 25 to 200.
	 */
	public void showSelectWeightNumberDiaLog(Context ctx,
			final NumberSelectDialogCallBack callback) {
		float mWeight = 60.0f;
		float mMaxWeight = 200.0f;
		float mMinWeight = 25.0f;
		final Dialog imageSelectDialog = new Dialog(ctx,
				R.style.image_select_dialog);
		imageSelectDialog.setContentView(R.layout.weight_number_select_dialog);
		imageSelectDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		imageSelectDialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		imageSelectDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		imageSelectDialog.getWindow().setWindowAnimations(
				R.style.dialog_two_style);

		final TextView cancel = (TextView) imageSelectDialog
				.findViewById(R.id.cancel);
		final ScaleRulerView scaleWheelView_weight = (ScaleRulerView) imageSelectDialog
				.findViewById(R.id.scaleWheelView_weight);
		final TextView tv_user_weight_value = (TextView) imageSelectDialog
				.findViewById(R.id.tv_user_weight_value);
		scaleWheelView_weight.initViewParam(mWeight, mMaxWeight, mMinWeight);
		scaleWheelView_weight
				.setValueChangeListener(new OnValueChangeListener() {
					public void onValueChange(float value) {
						tv_user_weight_value.setText("" + (int) value);
					}
				});
		imageSelectDialog.show();
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				callback.buttonClick(tv_user_weight_value.getText().toString());
				imageSelectDialog.dismiss();
			}
		});
	}

	/**
	 * Works like showSelectDiaLog but uses the article layout, which adds a tip line built from
	 * count.
	 */
	public void showArticleSendTipDialog(String count, Context ctx,
			final SelectDialogCallBack callback, final String name1,
			final String name2) {
		final Dialog imageSelectDialog = new Dialog(ctx,
				R.style.image_select_dialog);
		imageSelectDialog.setContentView(R.layout.article_select_dialog);
		imageSelectDialog.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		imageSelectDialog.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		imageSelectDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
		imageSelectDialog.getWindow().setWindowAnimations(
				R.style.dialog_two_style);

		final TextView tv1 = (TextView) imageSelectDialog
				.findViewById(R.id.camera);

		final TextView tv2 = (TextView) imageSelectDialog
				.findViewById(R.id.gallery);

		final TextView cancel = (TextView) imageSelectDialog
				.findViewById(R.id.cancel);

		final TextView select_count_article_tips_tv = (TextView) imageSelectDialog
				.findViewById(R.id.select_count_article_tips_tv);
		// count is inserted into the sentence as given, so a count of "3" produces a prompt that
		// mentions 3 other selected articles.
		select_count_article_tips_tv.setText("您已选择其他的" + count
				+ "篇文章，是否同时发送其他文章?");
		tv1.setText(name1);
		tv2.setText(name2);
		imageSelectDialog.show();
		tv1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.button1Click(name1);
			}
		});
		tv2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
				callback.button2Click(name2);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				imageSelectDialog.dismiss();
			}
		});
	}
}
