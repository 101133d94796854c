/*
 * Dialog fragment offering ten theme cards. Tapping a card shows that card's check icon, sets a
 * THEMECHANGED flag in the VALUES preferences and at once tells the listener the card's number,
 * from 1 to 10. The theme stored under THEME (default 0) is read when the view is created and is
 * handed back by the cancel button. The agree button closes the dialog and calls onAgree. This
 * class never writes THEME, so storing the chosen theme is up to the listener.
 */
package com.jalsavan.musicplayer.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.jalsavan.mixtape.R;

public class ThemeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Optional: every callback is skipped while it is null. It can be set before or after the
     * dialog shows.
     */
    public ThemeListener listener;
    private View rootView;
    private CardView themeCard1, themeCard2, themeCard3, themeCard4, themeCard5, themeCard6, themeCard7, themeCard8, themeCard9, themeCard10;
    /**
     * Check marks, one per card. After any card tap, selectCard leaves exactly one of them
     * visible.
     */
    private ImageView doneIcon1, doneIcon2, doneIcon3, doneIcon4, doneIcon5, doneIcon6, doneIcon7, doneIcon8, doneIcon9, doneIcon10;
    private Button disagreeButton, agreeButton;

    private SharedPreferences prefs;
    private Boolean themeChanged = false;
    /**
     * Holds the theme read at view creation. Cancel reports this value unchanged, even after cards
     * were tapped.
     */
    private int selectedTheme;

    /**
     * Hides all ten check marks, then shows the given one. The order matters: showing it first
     * would hide it again, because it is one of the ten.
     */
    private void selectCard(ImageView doneIcon) {

        doneIcon1.setVisibility(View.GONE);
        doneIcon2.setVisibility(View.GONE);
        doneIcon3.setVisibility(View.GONE);
        doneIcon4.setVisibility(View.GONE);
        doneIcon5.setVisibility(View.GONE);
        doneIcon6.setVisibility(View.GONE);
        doneIcon7.setVisibility(View.GONE);
        doneIcon8.setVisibility(View.GONE);
        doneIcon9.setVisibility(View.GONE);
        doneIcon10.setVisibility(View.GONE);
        doneIcon.setVisibility(View.VISIBLE);

    }

    /**
     * rootView must already be inflated. Each id must exist in the dialog_theme layout, or
     * findViewById returns null and the listener calls below throw.
     */
    private void bindViews() {
        themeCard1 = (CardView) rootView.findViewById(R.id.card_view1);
        themeCard2 = (CardView) rootView.findViewById(R.id.card_view2);
        themeCard3 = (CardView) rootView.findViewById(R.id.card_view3);
        themeCard4 = (CardView) rootView.findViewById(R.id.card_view4);
        themeCard5 = (CardView) rootView.findViewById(R.id.card_view5);
        themeCard6 = (CardView) rootView.findViewById(R.id.card_view6);
        themeCard7 = (CardView) rootView.findViewById(R.id.card_view7);
        themeCard8 = (CardView) rootView.findViewById(R.id.card_view8);
        themeCard9 = (CardView) rootView.findViewById(R.id.card_view9);
        themeCard10 = (CardView) rootView.findViewById(R.id.card_view10);
        disagreeButton = (Button) rootView.findViewById(R.id.buttonDisagree);
        agreeButton = (Button) rootView.findViewById(R.id.buttonAgree);
        doneIcon1 = (ImageView) rootView.findViewById(R.id.iv_done1);
        doneIcon2 = (ImageView) rootView.findViewById(R.id.iv_done2);
        doneIcon3 = (ImageView) rootView.findViewById(R.id.iv_done3);
        doneIcon4 = (ImageView) rootView.findViewById(R.id.iv_done4);
        doneIcon5 = (ImageView) rootView.findViewById(R.id.iv_done5);
        doneIcon6 = (ImageView) rootView.findViewById(R.id.iv_done6);
        doneIcon7 = (ImageView) rootView.findViewById(R.id.iv_done7);
        doneIcon8 = (ImageView) rootView.findViewById(R.id.iv_done8);
        doneIcon9 = (ImageView) rootView.findViewById(R.id.iv_done9);
        doneIcon10 = (ImageView) rootView.findViewById(R.id.iv_done10);

        // All twelve views share this fragment as their click listener, and onClick tells them
        // apart by view id.
        themeCard1.setOnClickListener(this);
        themeCard2.setOnClickListener(this);
        themeCard3.setOnClickListener(this);
        themeCard4.setOnClickListener(this);
        themeCard5.setOnClickListener(this);
        themeCard6.setOnClickListener(this);
        themeCard7.setOnClickListener(this);
        themeCard8.setOnClickListener(this);
        themeCard9.setOnClickListener(this);
        themeCard10.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Read on each view creation, so the value is whatever THEME held when the dialog opened,
        // or 0 if nothing was saved.
        prefs = getActivity().getSharedPreferences("VALUES", Context.MODE_PRIVATE);
        selectedTheme = prefs.getInt("THEME", 0);

        rootView = inflater.inflate(R.layout.dialog_theme, container);
        // Removes the dialog's title bar. A window feature must be requested before the dialog's
        // content is set, which the fragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        bindViews();

        return rootView;
    }

    public void setListener(ThemeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel clears the flag, reports the theme read at open time whatever cards were
            // tapped, and then closes the dialog.
            case R.id.buttonDisagree:
                prefs.edit().putBoolean("THEMECHANGED", false).apply();
                if (listener != null) {
                    listener.onThemeSelected(selectedTheme);
                }
                getDialog().dismiss();
                break;
            // Agree keeps the flag true and closes the dialog before onAgree runs. No theme number
            // is passed, so the listener must keep the last one it got from onThemeSelected.
            case R.id.buttonAgree:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                getDialog().dismiss();
                if (listener != null) {
                    listener.onAgree();
                }
                break;
            // Every card case repeats the same steps: set the flag, move the check mark and report
            // that card's fixed number, from 1 for card_view1 up to 10 for card_view10. The dialog
            // stays open.
            case R.id.card_view1:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon1);
                if (listener != null) {
                    listener.onThemeSelected(1);
                }
                break;
            case R.id.card_view2:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon2);
                if (listener != null) {
                    listener.onThemeSelected(2);
                }
                break;
            case R.id.card_view3:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon3);
                if (listener != null) {
                    listener.onThemeSelected(3);
                }
                break;
            case R.id.card_view4:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon4);
                if (listener != null) {
                    listener.onThemeSelected(4);
                }
                break;
            case R.id.card_view5:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon5);
                if (listener != null) {
                    listener.onThemeSelected(5);
                }
                break;
            case R.id.card_view6:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon6);
                if (listener != null) {
                    listener.onThemeSelected(6);
                }
                break;
            case R.id.card_view7:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon7);
                if (listener != null) {
                    listener.onThemeSelected(7);
                }
                break;
            case R.id.card_view8:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon8);
                if (listener != null) {
                    listener.onThemeSelected(8);
                }
                break;
            case R.id.card_view9:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon9);
                if (listener != null) {
                    listener.onThemeSelected(9);
                }
                break;
            case R.id.card_view10:
                prefs.edit().putBoolean("THEMECHANGED", true).apply();
                selectCard(doneIcon10);
                if (listener != null) {
                    listener.onThemeSelected(10);
                }
                break;
        }
    }

    /**
     * themeRes is a plain card number from 1 to 10, or the stored THEME value on cancel; it is not
     * a resource id.
     */
    public interface ThemeListener {
        void onThemeSelected(int themeRes);

        void onAgree();
    }

}
