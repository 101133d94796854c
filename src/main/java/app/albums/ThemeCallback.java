/*
 * Receives the theme dialog's results for a SettingsFragment: a chosen theme is saved at once, and
 * agreeing relaunches the dashboard activity in place of the current one.
 */
package app.albums;

import android.content.Intent;

import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.manager.PreferenceManager;
import com.jalsavan.musicplayer.util.ThemeDialog;

class ThemeCallback implements ThemeDialog.ThemeListener {
    final SettingsFragment fragment;

    ThemeCallback(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onAgree() {
        fragment.startActivity(new Intent(fragment.getActivity(), DashboardActivity.class));
        fragment.getActivity().finish();
        // Zero for both animations makes the switch to the new activity show no transition.
        fragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onThemeSelected(int theme) {
        PreferenceManager.saveTheme(fragment.getActivity(), theme);
    }
}
