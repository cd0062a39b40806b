// Stand-in for GlideSlider's DescriptionAnimation (library not served by any registry): a marker the slider accepts.
package com.glide.slider.library.animations;

public class DescriptionAnimation {
}
