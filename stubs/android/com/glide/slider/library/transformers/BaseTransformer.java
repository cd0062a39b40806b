// Stand-in for GlideSlider's BaseTransformer (library not served by any registry): a page transformer the slider accepts.
package com.glide.slider.library.transformers;

import android.view.View;

public abstract class BaseTransformer {

    protected abstract void onTransform(View view, float position);
}
