// Stand-in for FabulousFilter's AAH_FabulousFragment (library not served by any registry): a bottom sheet showing the main content view (peek height in dp, the static group kept at the bottom of the visible part); closeFilter hands its result to Callbacks.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    public interface Callbacks {
        void onResult(Object result);
    }

    public interface AnimationListener {
        void onOpenAnimationStart();

        void onOpenAnimationEnd();

        void onCloseAnimationStart();

        void onCloseAnimationEnd();
    }

    private int animationDuration;
    private int peekHeight;
    private Callbacks callbacks;
    private AnimationListener animationListener;
    private ViewGroup viewgroupStatic;
    private ViewPager viewPager;
    private View viewMain;
    private View mainContentView;
    private boolean opened;

    public void setAnimationDuration(int duration) {
        animationDuration = duration;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void setViewgroupStatic(ViewGroup viewgroup) {
        viewgroupStatic = viewgroup;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setViewMain(View view) {
        viewMain = view;
    }

    public void setMainContentView(View view) {
        mainContentView = view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        if (mainContentView != null) {
            dialog.setContentView(mainContentView);
        }
        if (dialog instanceof BottomSheetDialog && peekHeight > 0) {
            ((BottomSheetDialog) dialog).getBehavior().setPeekHeight((int) (peekHeight * getResources().getDisplayMetrics().density));
        }
        if (viewgroupStatic != null && mainContentView != null) {
            // keeps the static group at the bottom of the part of the sheet that is on screen
            mainContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    View sheet = (View) mainContentView.getParent();
                    View parent = sheet == null ? null : (View) sheet.getParent();
                    if (parent != null) {
                        viewgroupStatic.setTranslationY(-Math.max(0, sheet.getBottom() - parent.getHeight()));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!opened && animationListener != null) {
            opened = true;
            animationListener.onOpenAnimationStart();
            // Both open callbacks run at once with no animation, and animationDuration, viewMain
            // and viewPager are stored but never read in this stub, unlike FabulousFilter, which
            // animates the sheet open from its button over the set duration.
            animationListener.onOpenAnimationEnd();
        }
    }

    /** Closes the sheet and hands result to the Callbacks. */
    public void closeFilter(Object result) {
        if (animationListener != null) {
            animationListener.onCloseAnimationStart();
        }
        dismiss();
        if (callbacks != null) {
            callbacks.onResult(result);
        }
        if (animationListener != null) {
            animationListener.onCloseAnimationEnd();
        }
    }
}
