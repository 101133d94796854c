package app.player.core.util;

import android.content.Context;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalsavan.mixtape.R;

/**
 * Look of the player: the theme chosen in ThemeDialog, the repeat and shuffle tint, and the like
 * animation over the album art.
 */
public class UiUtils {

    /** The default theme, then the chooser's ten cards in order. */
    private static final int[] THEMES = {R.style.AppTheme, R.style.AppTheme_Theme1, R.style.AppTheme_Theme2,
            R.style.AppTheme_Theme3, R.style.AppTheme_Theme4, R.style.AppTheme_Theme5, R.style.AppTheme_Theme6,
            R.style.AppTheme_Theme7, R.style.AppTheme_Theme8, R.style.AppTheme_Theme9, R.style.AppTheme_Theme10};

    /** Theme 0 is the default, 1 to 10 the chooser's cards; any other number gives the default. */
    public static int getThemeResource(Context context, int theme) {
        // For example, 3 gives AppTheme_Theme3 and 11 gives AppTheme. The context is not used.
        return theme >= 0 && theme < THEMES.length ? THEMES[theme] : R.style.AppTheme;
    }

    public static void setToggleTint(Context context, ImageView view, boolean selected) {
        // The filter replaces any earlier one, so calling this again simply switches the tint.
        view.setColorFilter(ContextCompat.getColor(context, selected ? R.color.toggle_on : R.color.toggle_off));
    }

    /**
     * Shows the background and the heart, grows them from small while the background fades out,
     * then hides both again.
     */
    public static void animateLike(final View background, final View heart) {
        background.setVisibility(View.VISIBLE);
        heart.setVisibility(View.VISIBLE);
        // Alpha and scale are reset first, because the last run leaves the background at alpha 0
        // and both views at full size.
        background.setAlpha(1f);
        background.setScaleX(0.1f);
        background.setScaleY(0.1f);
        heart.setScaleX(0.1f);
        heart.setScaleY(0.1f);

        background.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(400);
        // Only the heart's end action hides the views. Both animations run 400 ms, so the
        // background has finished fading by then.
        heart.animate().scaleX(1f).scaleY(1f).setDuration(400)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        background.setVisibility(View.GONE);
                        heart.setVisibility(View.GONE);
                    }
                });
    }
}
