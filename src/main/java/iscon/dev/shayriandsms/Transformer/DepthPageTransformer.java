/*
 * Animates pager swipes: a page on the left side moves normally, and the page to the right stays
 * in place as it fades and shrinks.
 */
package iscon.dev.shayriandsms.Transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The depth page animation: the page that leaves fades and shrinks behind the one that slides in.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        // Pages more than one width away are made invisible.
        if (position < -1 || position > 1) {
            view.setAlpha(0f);
        } else if (position <= 0) {
            // Position -1 to 0 is the current page or the one moving left; it is drawn at full
            // size and slides normally.
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else {
            // Position 0 to 1: the translation cancels the slide. At 0.5, alpha is 0.5 and the
            // scale is 0.75 + 0.25 × 0.5 = 0.875.
            view.setAlpha(1 - position);
            view.setTranslationX(view.getWidth() * -position);
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }
}
