// Stand-in for GlideSlider's SliderLayout (library not served by any registry): shows one slide at a time and advances every duration ms until stopAutoCycle.
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.transformers.BaseTransformer;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    public enum Transformer { Foreground2Background }

    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int current;
    private long duration = 4000;
    private boolean cycling = true;
    private boolean stopWhenTouch;
    private Transformer transformer;
    private PresetIndicators indicator;
    private DescriptionAnimation animation;
    private BaseTransformer pagerTransformer;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (cycling && slides.size() > 1) {
                show((current + 1) % slides.size());
                handler.postDelayed(this, duration);
            }
        }
    };

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        if (slides.size() == 1) {
            show(0);
        }
        restartTimer();
    }

    public int getCurrentPosition() {
        return current;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        restartTimer();
    }

    public void startAutoCycle() {
        cycling = true;
        restartTimer();
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(next);
    }

    public void stopCyclingWhenTouch(boolean stop) {
        stopWhenTouch = stop;
    }

    public void setPresetTransformer(Transformer transformer) {
        this.transformer = transformer;
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        this.indicator = indicator;
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        this.animation = animation;
    }

    public void setPagerTransformer(boolean reverseDrawingOrder, BaseTransformer transformer) {
        pagerTransformer = transformer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (stopWhenTouch && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAutoCycle();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void restartTimer() {
        handler.removeCallbacks(next);
        if (cycling && slides.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, duration);
        }
    }

    /**
     * The new slide replaces the old one with no transition and cannot be swiped, and the
     * transformer, indicator and description animation are only stored in this stub, unlike
     * GlideSlider, which pages its slides in a ViewPager and uses them.
     */
    private void show(int position) {
        current = position;
        removeAllViews();
        addView(slides.get(position).getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
