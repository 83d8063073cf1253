/*
 * Draws a vertical wheel of strings: the selected entry is centered at full size and opacity, and
 * the entries above and below shrink and fade with their distance. Dragging adds to an offset.
 * Once the offset passes half the item spacing, the list is rotated by one and the offset reduced
 * by one spacing. The list therefore acts as a ring while the selected index stays fixed at its
 * middle. On release a Timer eases the offset back to zero, and the listener gets the current item
 * on every offset change.
 */
package com.org.bestcandy.candydoctor.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KukiPicker extends View{

    public KukiPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init the paint
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public KukiPicker(Context context) {
        this(context, null);
    }

    private final static String tag=KukiPicker.class.getSimpleName();
    private float mMaxTextSize;
    private float mMinTextSize;
    private Paint mPaint = new Paint();
    private List<String> data;

    private int mWidth;
    private int mHeight;

    /**
     * Item spacing is MARGIN_ALPHA times the minimum text size, e.g. 2.8 × 50 = 140 px.
     */
    private float MARGIN_ALPHA = 2.8f;

    /**
     * Pixels the snap-back moves the offset on each 10 ms timer tick.
     */
    private int SPEED = 2;

    private int mMaxAlpha = 255;
    private int mMinAlpha = 120;

    /**
     * Set to data.size()/2 by setData and otherwise unchanged; the selection changes by rotating
     * the list, not by moving this index.
     */
    private int mCurrentSelected=0;

    private int visibleCount=3;


    private Timer timer;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // Example: a height of 500 with visibleCount 3 gives a 100 px maximum and a 50 px minimum
        // text size; integer division drops any fraction.
        mMaxTextSize=(mHeight/(visibleCount+2));
        mMinTextSize=(mMaxTextSize/2);
    }

    private float mLastY;

    /**
     * Vertical offset of the wheel from rest in pixels, positive when dragged down;
     * onMoveLenChanged keeps it within about half a spacing of zero.
     */
    private float mMoveLen=0;


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        switch(action){
        case MotionEvent.ACTION_DOWN:
            down(event);
            break;
        case MotionEvent.ACTION_UP:
            up(event);
            break;
        case MotionEvent.ACTION_MOVE:
            move(event);
            break;
        }
        // Returning true keeps the view receiving the move and up events that follow a down.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawData(canvas);

    }

    private void drawData(Canvas canvas) {
        float scale = scale(mMoveLen);
        float textSize = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(textSize);

        int alpha=(int) ((mMaxAlpha - mMinAlpha) * scale + mMinAlpha);
        mPaint.setAlpha(alpha);

        float x=mWidth/2;
        float y = mHeight/2 + mMoveLen;
        y = convertCY(y);
        canvas.drawText(data.get(mCurrentSelected), x, y, mPaint);
        // Direction 1 draws the items after the selection below it, and -1 draws the items before
        // it above.
        for(int i=1;(mCurrentSelected-i)>=0;i++){
            drawOtherData(canvas,i,-1);
        }
        for(int i=1;(mCurrentSelected+i)<data.size();i++){
            drawOtherData(canvas, i, 1);
        }
    }

    private void drawOtherData(Canvas canvas,int position,int direction){
        // Distance from the center: item n sits n spacings away, shifted by the drag offset in
        // that item's direction.
        float d=position * MARGIN_ALPHA * mMinTextSize + mMoveLen*direction;
        float scale = scale(d);
        float textSize = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(textSize);

        int alpha=(int) ((mMaxAlpha - mMinAlpha) * scale + mMinAlpha);
        mPaint.setAlpha(alpha);

        float x=mWidth/2;
        float y = mHeight/2 + direction*d;
        y = convertCY(y);
        canvas.drawText(data.get(mCurrentSelected+position*direction), x, y, mPaint);
    }

    /**
     * Text的y坐标定义在baseline处，所以需要修正
     * @param cy
     */
    private float convertCY(float cy){
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // drawText places y at the baseline, so half of top plus bottom is subtracted to center
        // the glyphs on cy.
        return cy - (fm.top + fm.bottom) / 2;
    }

    /**
     * 归一化的滑动位移
     * @param f
     * @return
     */
    private float scale(float f){
        // Parabolic falloff: with a = 125 (500 / 4), an offset of 0 gives 1, and 140 gives 1 -
        // 1.12² < 0, clamped to 0. Neighbours one spacing away therefore draw at the minimum size
        // and alpha.
        float a = mHeight/(visibleCount+1);
        float scale=(float) (1 - Math.pow(f / a, 2));
        return scale>0?scale:0;
    }

    /**
     * handle the touch event down
     * @param event
     */
    private void down(MotionEvent event){
        mLastY = event.getY();
        // A new touch stops any snap-back in progress so the finger takes over the offset.
        if (timer!=null) {
            timer.cancel();
            timer=null;
        }
    }

    /**
     * handle the touch event move
     * @param event
     */
    private void move(MotionEvent event){
        float mCurrentY=event.getY();
        mMoveLen += (mCurrentY - mLastY);
        mLastY=mCurrentY;
        onMoveLenChanged();
        postInvalidate();
    }

    /**
     * handle the touch event up
     * @param event
     */
    private void up(MotionEvent event){
        // A timer that is still running is left alone; down normally cancels it first.
        if (timer==null) {

            timer = new Timer();
            CorrectTask task=new CorrectTask();
            timer.schedule(task, 0 , 10);
        }

    }

    private void onMoveLenChanged() {
        // Example with a 140 px spacing: a drag to +80 passes the 70 px half-spacing. The last
        // item then moves to the front, so the previous item becomes selected, and the offset
        // becomes 80 - 140 = -60.
        if (mMoveLen > MARGIN_ALPHA*mMinTextSize/2){
            moveTailToHead();
            mMoveLen = mMoveLen - MARGIN_ALPHA * mMinTextSize;

        }else if (mMoveLen <-(MARGIN_ALPHA*mMinTextSize/2)){
            moveHeadToTail();
            mMoveLen = mMoveLen + MARGIN_ALPHA * mMinTextSize;
        }
        // Runs on every offset change, including from the Timer's background thread during
        // snap-back, whether or not the selection changed.
        if (listener!=null) {
            listener.onCurrentValueChanged(currentItem());
        }
    }

    /**
     * 回弹修正的Task
     */
    private class CorrectTask extends TimerTask{

        @Override
        public void run() {
            // Stops once the offset is within one step of zero, snapping it to 0 and cancelling
            // the timer.
            if (Math.abs(mMoveLen)<SPEED) {
                mMoveLen = 0;
                if (timer != null) {
                    timer.cancel();
                    timer=null;
                }
            } else
                // 这里mMoveLen / Math.abs(mMoveLen)是为了保有mMoveLen的正负号，以实现上下滚动
                mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
            onMoveLenChanged();
            postInvalidate();
        }
    }

    private void moveHeadToTail() {
        String head = data.get(0);
        data.remove(0);
        data.add(head);
    }

    private void moveTailToHead() {
        String tail = data.get(data.size()-1);
        data.remove(data.size()-1);
        data.add(0, tail);
    }

    public void setData(List<String> data) {
        if(data!=null){
            // Copied into a LinkedList so rotation leaves the caller's list untouched, and
            // removing or adding at either end stays cheap; null input keeps the old data.
            this.data = new LinkedList<String>(data);
            this.mCurrentSelected = data.size()/2;
            postInvalidate();
        }
    }

    /**
     * Only positive counts are accepted; the text sizes pick up the change at the next measure.
     */
    public void setVisibleCount(int count){
        if(count>0)
            visibleCount=count;
    }
    
    /**
     * set current index
     */
    public void setCurrentIndex(int i) {
        // Rotates until the entry now at index i sits at mCurrentSelected; e.g. with twelve months
        // and the selection at 6, index 1 takes five tail-to-head moves. Neither a redraw nor the
        // listener is triggered.
        if (mCurrentSelected - i > 0) {
            for (int b = i; b < mCurrentSelected; b++) {
                moveTailToHead();
            }
        }else{
            for (int b = mCurrentSelected; b < i; b++) {
                moveHeadToTail();
            }
        }
    }

    /**
     * this method returns current value
     * @return
     */
    public String currentItem(){
        // Reads data, so setData must have been called first.
        return data.get(mCurrentSelected);
    }

    /**
     * Values not in the list are ignored; indexOf searches the list in its current rotated order,
     * which is the order setCurrentIndex expects.
     */
    public void setCurrentItem(String value){
        if (data != null) {
            int index = data.indexOf(value);
            if (index >= 0) {
                setCurrentIndex(index);
            }
        }
    }

    public void setListener(OnCurrentValueChangedListener listener) {
        this.listener = listener;
    }

    private OnCurrentValueChangedListener listener;

    public interface OnCurrentValueChangedListener {
        void onCurrentValueChanged(String value);
    }
}
