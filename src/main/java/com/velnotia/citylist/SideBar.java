/*
 * Draws a vertical strip of 27 index letters, A to Z then #, and turns touches on it into letter
 * choices. Measuring sizes the strip from density-scaled text and row heights; drawing spreads the
 * letters evenly over the actual height and colours the chosen one; touch handling maps the
 * finger's y position to a letter index. The chosen index is the shared state: touch updates it
 * and notifies the listener, drawing reads it, and lifting the finger clears it.
 */
package com.velnotia.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的 A-Z 字母索引条：按下/滑动到某个字母时通知监听者
 */
public class SideBar extends View {
    // 索引字母
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * -1 means no letter is highlighted; touch handling resets it to -1 when the finger lifts or
     * the gesture is cancelled.
     */
    private int choose = -1;// 当前选中的字母
    private final Paint paint = new Paint();
    private final float textSize;
    private final float itemHeight;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // The sizes are 12dp for text and 18dp for each row. At density 2.0 that gives 24px text
        // and 36px rows, so the 27 letters ask for 972px of height.
        textSize = 12 * density;
        itemHeight = 18 * density;
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for twice the text size in width and one row per letter in height, but resolveSize
        // lets an exact or tighter limit from the parent win.
        int width = resolveSize((int) (textSize * 2), widthMeasureSpec);
        int height = resolveSize((int) (itemHeight * letters.length), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Rows are spread over the real height, not over itemHeight, so a shorter view squeezes
        // them: 540px over 27 letters gives 20px per row.
        float singleHeight = (float) getHeight() / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline sits half the text size below the row's middle, which roughly centres
            // each glyph. Row 0 with 20px rows and 24px text is drawn at 0 + 10 + 12 = 22.
            float y = singleHeight * i + singleHeight / 2f + textSize / 2f;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int height = getHeight();
        // With zero height the division below would give infinity or NaN, and NaN casts to index
        // 0. Touches before layout are therefore consumed without selecting a letter.
        if (height <= 0) {
            return true;
        }
        // 点击的 y 坐标所占总高度的比例 * 字母个数 = 字母下标
        int index = (int) (event.getY() / height * letters.length);
        // Example: y = 300 on a 540px strip gives 300 / 540 * 27 = 15.0, so index 15, which is P.
        // Touches above or below the strip give negative or too-large indices.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                // Lifting or cancelling clears the highlight without notifying the listener.
                invalidate();
                break;
            default:
                // Only a change of letter notifies, so dragging within one row fires the listener
                // once. Indices outside 0 to 26, from dragging past either end, are ignored, and
                // the last letter stays chosen.
                if (index != choose && index >= 0 && index < letters.length) {
                    choose = index;
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view,
        // including moves that leave its bounds.
        return true;
    }

    /**
     * 向外公开的方法
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        // Only one listener is kept: a later call replaces it, and null stops notifications.
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 接口
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
