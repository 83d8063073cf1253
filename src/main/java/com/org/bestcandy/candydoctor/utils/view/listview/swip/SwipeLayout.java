/*
 * A list row with two children that slides sideways to show a menu. Child 0 is the content and
 * fills the row; child 1 is the menu and sits just past the right edge, so scrolling this view
 * right by up to menuWidth brings it into view. The owning list feeds touch events in through
 * onTouch: down stores x, move drags the scroll between 0 and menuWidth, and up snaps fully open
 * or shut with a 300 ms Scroller animation that computeScroll steps frame by frame. menuWidth is
 * set in onMeasure, so a measure pass must happen before any drag or open call. isOpen holds the
 * last snap target, and setChecked(false) closes the menu.
 */
package com.org.bestcandy.candydoctor.utils.view.listview.swip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.Scroller;

/**
 * 自定义滑动的Layout
 * 
 */
public class SwipeLayout extends ViewGroup implements Checkable {
	// 用于查看日志
	public static final String tag = SwipeLayout.class.getSimpleName();

	// 用于实现滑动的效果
	private Scroller mScroller;

	// 记录上次触碰的位置x坐标
	private float lastX;
	// 记录侧拉菜单宽度
	private float menuWidth;
	// 用于标志侧拉菜单是否开启
	private boolean isOpen = false;

	/**
	 * Only stored and returned by isChecked; setting it to false also closes the menu.
	 */
	private boolean checked;

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 实例化Scroller
		mScroller = new Scroller(context);
	}

	public SwipeLayout(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Expects at least two children; with fewer, child_1 is null and the next calls throw.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 测量子View的宽高
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		// 获取到子View
		View child_0 = getChildAt(0);
		View child_1 = getChildAt(1);

		// Cached here because move, up and openMenu all bound the scroll by it.
		menuWidth = child_1.getMeasuredWidth();

		int content_h = child_0.getMeasuredHeight();
		int menu_h = child_1.getMeasuredHeight();

		int root_h = getMeasuredHeight();

		// 如果子View的高度内容不一样的话，以高的为主
		if (content_h != root_h || menu_h != root_h) {
			if (menu_h > content_h) {
				root_h = menu_h;
			} else {
				root_h = content_h;
			}
			// 重新设置SwipeLayout的宽高
			setMeasuredDimension(getMeasuredWidth(), root_h);

			// Writing the size back to the layout params makes later layout passes of the parent
			// give the row the taller height.
			LayoutParams params = getLayoutParams();
			params.height = root_h;
			params.width = getMeasuredWidth();
			setLayoutParams(params);

			// 让子View都按照SwipeLayout的最大高度，重新测量子View
			child_1.measure(child_1.getMeasuredWidth() + MeasureSpec.EXACTLY,
					root_h + MeasureSpec.EXACTLY);
			// Adding EXACTLY to a size gives the same spec as MeasureSpec.makeMeasureSpec(size,
			// EXACTLY) while the size fits in the size bits, so each child is forced to its own
			// width and root_h.
			child_0.measure(child_0.getMeasuredWidth() + MeasureSpec.EXACTLY,
					root_h + MeasureSpec.EXACTLY);
		}

	}

	@Override
	public void computeScroll() {
		// 如果返回值为true，表示动画还没有结束
		// 因为前面startScroll，所以只有在startScroll完成时 才会为false
		if (mScroller.computeScrollOffset()) {
			// postInvalidate schedules a redraw, and that draw calls computeScroll again, so this
			// repeats once per frame until the Scroller finishes.
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// 刷新View
			postInvalidate();
		}
	}

	/**
	 * The menu starts at x = row width, so it shows only when getScrollX() is above 0 and shifts
	 * the content left.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 获取到子View
		View child_0 = getChildAt(0);
		// 获取到子View
		View child_1 = getChildAt(1);

		// l:0 t:0 r:主内容的宽度 b:主内容的高度
		child_0.layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

		// l:主内容的宽度 t:0 r:主内容的宽度+侧拉菜单的宽度 b:主内容的高度
		child_1.layout(getMeasuredWidth(), 0, getMeasuredWidth()
				+ child_1.getMeasuredWidth(), getMeasuredHeight());
	}

	// 处理touch事件
	public void onTouch(MotionEvent ev) {
		// This is a plain method called by the list, not the framework's onTouchEvent. Only
		// differences in x are used, so the event's coordinate origin does not matter.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			down(ev);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			up(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			move(ev);
			break;
		}
	}

	// 手指按下的处理
	public void down(MotionEvent ev) {
		// 记录按下的坐标x
		lastX = ev.getX();
	}

	// 手指滑动的处理
	public void move(MotionEvent ev) {
		// dis is positive when the finger moves right, which closes the menu, and negative when it
		// moves left, which opens it.
		float currentX = ev.getX();// 获取当前的坐标x

		// 如果移动距离小于20个像素，则不处理
		float dis = currentX - lastX;
		// lastX is updated after the threshold check, so small moves add up until they reach 20 px.
		if (Math.abs(dis) < 20) {
			return;
		}
		// deltaX - dis is the scroll the drag would reach. Example with menuWidth 150: at scroll 0
		// a 30 px move left gives 30, so scrollBy(30) shows 30 px of menu; at scroll 10 a 30 px
		// move right gives -20, so the view clamps to 0. A target past 150 is ignored, so the view
		// stays where it is.
		lastX = ev.getX();

		// 获取当前的移动量
		float deltaX = getScrollX();// 表示主内容的偏移，也就是此时的侧拉菜单相对来说的位移量
		// 如果大于0，则表示菜单已经打开了
		// 如果打开，则此时deltaX=侧拉菜单的宽度
		if (deltaX - dis < 0) {// 表示菜单还没全部显示出来时
			// 开启侧拉菜单的时候要移动回来的位置
			scrollTo(0, 0);// ScrollTo滚动到绝对位置
		} else if (Math.abs(deltaX - dis) <= menuWidth) {
			// 如果小于菜单的宽度，则随着滚动变化
			scrollBy((int) -dis, 0);// ScrollBy默认滚动dx,dy
		}
	}

	// 手指抬起的处理
	public void up(MotionEvent ev) {// 手指抬起的时候，决定是打开侧拉菜单还是关闭侧拉菜单
		// 获取主内容已经移动的距离
		int mXDistance = Math.abs(getScrollX());// 此时mXDistance实际上就是侧拉菜单的位置

		// 判断是大于还是小于menuWidth的1/3，决定是打开还是关闭
		if (mXDistance >= menuWidth / 3) {
			// 打开
			// 所以此时弹出的时候应该做动画处理，平滑显示，我们用Scroller来实现
			isOpen = true;
			// Example with menuWidth 150: a scroll of 50 or more opens, animating by 150 - scrollX
			// over 300 ms; anything less animates back to 0.
			mScroller.startScroll(getScrollX(), 0, (int) menuWidth
					- getScrollX(), 0,300);
		} else {
			// 关闭
			isOpen = false;
			mScroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0,300);
		}

		// 请求重绘
		postInvalidate();// 这个他会调用computeScroll
	}

	// 关闭侧拉菜单
	public void closeMenu() {
		// isOpen is set to the target at once, before the animation ends, so it reports where the
		// menu is heading, not where it is now.
		isOpen = false;
		mScroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0,300);
		// 请求重绘
		postInvalidate();// 这个他会调用computeScroll
	}

	// 打开菜单
	public void openMenu() {
		isOpen = true;
		mScroller.startScroll(getScrollX(), 0, (int) menuWidth - getScrollX(),
				0,300);
		// 请求重绘
		postInvalidate();// 这个他会调用computeScroll
	}

	// 判断是否已经开启侧拉
	public boolean isOpen() {
		return isOpen;
	}

	// 判断是否需要用户处理 如果开启就需要
	public boolean isNeedAction() {
		// Reads the real scroll offset, so this is true for a partly dragged row or one that is
		// still animating.
		if (getScrollX() == 0) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		// Checking does nothing to the menu; unchecking always animates it shut.
		if (!checked) {
			closeMenu();
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {

	}
}
