/*
 * Shows the settings screen and opens a theme chooser dialog when the theme row is tapped. The
 * fragment acts as its own click listener, and the dialog's choices go to a ThemeCallback that
 * holds this fragment.
 */
package app.albums;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.ads.InterstitialAdManager;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.ThemeDialog;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private void setupThemeClick(View view) {
        ((RelativeLayout) view.findViewById(R.id.relativeLayoutChooseTheme)).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        setupThemeClick(view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the theme row is wired to this listener, so any other id falls through.
        if (view.getId() == R.id.relativeLayoutChooseTheme) {
            InterstitialAdManager.incrementClickCount(getActivity());
            // Needs the fragment to be attached, since getActivity supplies the fragment manager.
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            ThemeDialog themeDialog = new ThemeDialog();
            themeDialog.setListener(new ThemeCallback(this));
            // The tag names this dialog within the fragment manager.
            themeDialog.show(fragmentManager, "fragment_color_chooser");
        }

    }
}
