// Stand-in for CrystalRangeSeekbar (library not served by any registry): a range bar with two draggable thumbs; values are Long when the range and steps are whole, else Float.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {

    private static final int TRACK = 0xFFCCCCCC, RANGE = 0xFF1E88E5, PRESSED = 0xFF0D47A1;

    private float min = 0, max = 100, steps;
    private float minStart = Float.NaN, maxStart = Float.NaN;
    private float selectedMin = 0, selectedMax = 100;
    private int pressed; // 0 none, 1 min thumb, 2 max thumb
    private OnRangeSeekbarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        // Only View's own attributes are read from attrs in this stub, unlike CrystalRangeSeekbar,
        // which also reads its XML attributes such as min_value, max_value and bar colours; here
        // the range and start values take effect only through the setters and apply().
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        min = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        max = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStart = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStart = value;
        return this;
    }

    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
    }

    /** Puts the thumbs on the start values (the range ends when none were given) and reports the range. */
    public void apply() {
        selectedMin = clamp(Float.isNaN(minStart) ? min : minStart);
        selectedMax = clamp(Float.isNaN(maxStart) ? max : maxStart);
        selectedMin = Math.min(selectedMin, selectedMax);
        invalidate();
        changed();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * radius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(TRACK);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setColor(RANGE);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        paint.setColor(pressed == 1 ? PRESSED : RANGE);
        canvas.drawCircle(toX(selectedMin), y, radius, paint);
        paint.setColor(pressed == 2 ? PRESSED : RANGE);
        canvas.drawCircle(toX(selectedMax), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? 1 : 2;
                if (selectedMin == selectedMax) {
                    pressed = x < toX(selectedMin) ? 1 : 2;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float value = snap(min + (x - left()) / Math.max(1, right() - left()) * (max - min));
                if (pressed == 1) {
                    selectedMin = Math.min(value, selectedMax);
                } else if (pressed == 2) {
                    selectedMax = Math.max(value, selectedMin);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    pressed = 0;
                }
                changed();
                break;
            case MotionEvent.ACTION_CANCEL:
                pressed = 0;
                break;
        }
        invalidate();
        return true;
    }

    private void changed() {
        if (listener != null) {
            listener.valueChanged(number(selectedMin), number(selectedMax));
        }
    }

    private Number number(float value) {
        return whole() ? (Number) Math.round((double) value) : (Number) value;
    }

    private boolean whole() {
        return min == Math.rint(min) && max == Math.rint(max) && steps == Math.rint(steps);
    }

    private float snap(float value) {
        if (value <= min || value >= max) {
            return clamp(value);
        }
        if (steps > 0) {
            value = min + Math.round((value - min) / steps) * steps;
        } else if (whole()) {
            value = Math.round(value);
        } else {
            value = Math.round(value * 10) / 10f;
        }
        return clamp(value);
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float left() {
        return getPaddingLeft() + radius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - radius;
    }

    private float toX(float value) {
        return max == min ? left() : left() + (value - min) / (max - min) * (right() - left());
    }
}
