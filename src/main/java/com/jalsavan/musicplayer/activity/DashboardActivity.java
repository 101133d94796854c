/*
 * Runs the music player's main screen. A navigation drawer switches between seven content
 * sections, each held in its own FrameLayout. A section's fragment is added on its first visit,
 * and after that the frame is only shown or hidden. A sliding-up panel shows the current track
 * with transport, repeat, shuffle and favorite controls. Playback state arrives from PlayerManager
 * through EventManager events, which are registered in onResume and removed in onPause, and is
 * pushed into the views by updatePlayer, bindSong and updateProgress. User actions go back out to
 * PlayerManager, PreferenceManager and FavoritesStore. The static currentMode string tracks the
 * genre, album and track drill-down inside the main section and drives both the toolbar title and
 * back navigation.
 */
package com.jalsavan.musicplayer.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAdManager;
import app.albums.AlbumFragment;
import app.albums.DownloadsFragment;
import app.albums.FavoritesFragment;
import app.albums.FeaturedFragment;
import app.albums.GenresFragment;
import app.albums.RecentFragment;
import app.albums.SearchFragment;
import app.albums.SettingsFragment;
import app.db.FavoritesStore;
import app.model.Track;
import app.player.core.util.UiUtils;

import com.loopj.android.http.RequestParams;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.manager.EventManager;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.manager.PreferenceManager;
import com.jalsavan.musicplayer.slidinguppanelhelper.SlidingUpPanelLayout;
import com.jalsavan.musicplayer.util.AppState;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.jalsavan.musicplayer.views.PlayPauseView;
import com.jalsavan.musicplayer.views.Slider;

public class DashboardActivity extends BaseActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, Slider.OnValueChangedListener,
        EventManager.EventListener {
    /**
     * Static, so it outlives any single activity instance. It is compared against the literals
     * "GENRES", "ALBUM" and "TRACKS" in onNavigationItemSelected, onBackPressed and onClick.
     */
    public static String currentMode = "GENRES";
    private ImageView albumArt;
    private ImageView bottomSlideOne, bottomSlideTwo;
    private TextView songName;
    private TextView artistName;
    private TextView songNameSlide;
    private TextView artistNameSlide;
    TextView timeProgress;
    private TextView timeTotal;
    private ImageView backwardButton;
    private ImageView forwardButton;
    private ImageView toggleButton;
    private ImageView shuffleButton;
    ImageView favoriteButton;
    private PlayPauseView playButton;
    private PlayPauseView bottomPlayButton;
    private Slider progressSlider;
    private int playerState;
    String[] headerTitles;
    ProgressDialog progressDialog;
    MusicDownloader apiClient;
    DialogUtils dialogHelper;
    LinearLayout dragView;
    SlidingUpPanelLayout slidingLayout;
    Context context;
    RelativeLayout topViewOne, topViewTwo;
    /**
     * When true, onBackPressed collapses the player panel before doing anything else.
     */
    boolean panelExpanded = false;
    AdView adView;
    Toolbar toolbar;
    TextView toolbarTitle;

    FrameLayout mainFrame;
    FrameLayout downloadsFrame;
    FrameLayout recentlyAddedFrame;
    FrameLayout featuredFrame;
    FrameLayout favoritesFrame;
    FrameLayout searchFrame;
    FrameLayout settingsFrame;

    /**
     * Each flag records whether its frame already holds a fragment. Later visits then only re-show
     * the frame, and for some sections refresh a static adapter, instead of adding a second
     * fragment.
     */
    boolean mainFrameAdded, downloadsAdded, recentlyAddedAdded, featuredAdded,
            favoritesAdded, searchAdded, settingsAdded;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    /**
     * While true, updateProgress leaves the slider's position untouched.
     */
    private boolean isSeeking = false;

    /**
     * Index of the visible section, 0 to 6, in the same order as the drawer menu items;
     * updateDrawerState uses it as a menu position.
     */
    public int currentSection = 0;

    /**
     * Set by the first back press outside the main section and cleared by ClearFlagRunnable 2000
     * ms later; a second press while it is set exits.
     */
    boolean backPressedOnce = false;

    /**
     * Looks up the player panel's views and attaches their listeners. It reads repeat and shuffle
     * preferences through context, so onCreate must assign context first, which it does.
     */
    private void initViews() {
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        dragView = (LinearLayout) findViewById(R.id.dragView);

        albumArt = (ImageView) findViewById(R.id.ivSongAlbum);
        bottomSlideOne = (ImageView) findViewById(R.id.ivBottomSlideOne);
        bottomSlideTwo = (ImageView) findViewById(R.id.ivBottomSlideTwo);

        timeProgress = (TextView) findViewById(R.id.slidepanel_time_progress);
        timeTotal = (TextView) findViewById(R.id.slidepanel_time_total);

        backwardButton = (ImageView) findViewById(R.id.btn_backward);
        forwardButton = (ImageView) findViewById(R.id.btn_forward);
        toggleButton = (ImageView) findViewById(R.id.btn_toggle);
        shuffleButton = (ImageView) findViewById(R.id.btn_suffel);
        playButton = (PlayPauseView) findViewById(R.id.btn_play);
        progressSlider = (Slider) findViewById(R.id.audio_progress_control);
        bottomPlayButton = (PlayPauseView) findViewById(R.id.bottombar_play);
        favoriteButton = (ImageView) findViewById(R.id.bottombar_img_Favorite);

        // The slider works in percent: updateProgress writes playbackProgress times 100, and
        // onSeek divides by 100.
        progressSlider.setValue(0);
        progressSlider.setOnValueChangedListener(this);

        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // Both play buttons start in the playing look; updatePlayer later sets them from the real
        // player state.
        bottomPlayButton.showPlaying();
        playButton.showPlaying();

        songName = (TextView) findViewById(R.id.txt_playesongname);
        artistName = (TextView) findViewById(R.id.txt_songartistname);
        songNameSlide = (TextView) findViewById(R.id.txt_playesongname_slidetoptwo);
        artistNameSlide = (TextView) findViewById(R.id.txt_songartistname_slidetoptwo);

        topViewOne = (RelativeLayout) findViewById(R.id.slidepanelchildtwo_topviewone);
        topViewTwo = (RelativeLayout) findViewById(R.id.slidepanelchildtwo_topviewtwo);

        // The collapsed bar shows topViewOne, and a click on it expands the panel; topViewTwo is
        // the header for the expanded panel and collapses it.
        topViewOne.setVisibility(View.VISIBLE);
        topViewTwo.setVisibility(View.INVISIBLE);

        topViewOne.setOnClickListener(new ExpandPanelClickListener(this));
        topViewTwo.setOnClickListener(new CollapsePanelClickListener(this));

        // This is the same view as bottomPlayButton. Both play views route their clicks to
        // onClick, which tells them apart by id.
        PlayPauseView playView = (PlayPauseView) findViewById(R.id.bottombar_play);
        playView.setOnClickListener(this);
        PlayPauseView playViewTrans = (PlayPauseView) findViewById(R.id.btn_play);
        playViewTrans.setOnClickListener(this);

        // Repeat is stored as an int in which 1 means on; any other stored value shows the button
        // unselected and sets repeatMode to 0. The button's selection is copied into PlayerManager
        // so both stay in step.
        toggleButton.setSelected(PreferenceManager.getRepeatMode(context) == 1);
        PlayerManager.getInstance().repeatMode = toggleButton.isSelected() ? 1 : 0;
        UiUtils.setToggleTint(context, toggleButton,
                toggleButton.isSelected());
        shuffleButton.setSelected(PreferenceManager.isShuffleOn(context));
        PlayerManager.getInstance().shuffleOn = shuffleButton.isSelected();
        UiUtils.setToggleTint(context, shuffleButton,
                shuffleButton.isSelected());

        // Resets the play mode after the shuffle flag is loaded, which is the same order onClick
        // uses when shuffle changes.
        PlayerManager.getInstance().setPlayMode(PreferenceManager.DEFAULT_PLAY_MODE);

        slidingLayout.setPanelSlideListener(new PanelListener(this));
    }


    /**
     * Decides by asking PlayerManager whether it is playing, not by the view's look, then updates
     * only the tapped button. The other play button is refreshed only when updatePlayer next runs.
     */
    private void togglePlayPause(View v) {
        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().pause(
                    PlayerManager.getInstance().getCurrentTrack());
            ((PlayPauseView) v).showPaused();
        } else {
            PlayerManager.getInstance().play(
                    PlayerManager.getInstance().getCurrentTrack());
            ((PlayPauseView) v).showPlaying();
        }
    }

    /**
     * Hides all seven frames and then shows the given one, so exactly one section is visible
     * afterwards.
     */
    private void showFrame(FrameLayout frame) {
        mainFrame.setVisibility(View.GONE);
        downloadsFrame.setVisibility(View.GONE);
        recentlyAddedFrame.setVisibility(View.GONE);
        featuredFrame.setVisibility(View.GONE);
        favoritesFrame.setVisibility(View.GONE);
        searchFrame.setVisibility(View.GONE);
        settingsFrame.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * call this method when update UI to Current Playing media
     *
     * @param ignoreStop skip the update when there is no current song
     */
    private void updatePlayer(boolean ignoreStop) {
        // Posts ShowDragViewRunnable to the calling thread's looper, so it runs after this call
        // returns, even when the method exits early below.
        new Handler().post(new ShowDragViewRunnable(this));
        final Track currentSong = PlayerManager.getInstance().getCurrentTrack();
        // The method stops early only when there is no track and ignoreStop is true; with
        // ignoreStop false it carries on whether or not a track exists.
        if (currentSong == null && ignoreStop)
            return;

        // Refreshes the progress first, then the play buttons from PlayerManager's state, then
        // every track field through bindSong.
        updateProgress(currentSong);
        if (PlayerManager.getInstance().isPlaying()) {
            bottomPlayButton.showPlaying();
            playButton.showPlaying();

        } else {
            bottomPlayButton.showPaused();
            playButton.showPaused();
        }
        Track playingTrack = PlayerManager.getInstance().getCurrentTrack();
        bindSong(playingTrack);

        if (timeTotal != null)
            timeTotal.setText(playingTrack.getTrackDuration());
    }

    /**
     * update progress bar
     *
     * @param songInfo the song whose progress is shown
     */
    private void updateProgress(Track songInfo) {
        // Slider position example: playbackProgress 0.427 becomes (int) 42.7, which is 42, because
        // the cast truncates.
        if (progressSlider != null) {
            if (!isSeeking) {
                progressSlider
                        .setValue((int) (songInfo.playbackProgress * 100f));
            }

            // Formats downloadState as minutes and zero-padded seconds; for example, 125 gives 125
            // / 60 = 2 and 125 % 60 = 5, which is "2:05".
            String progressText = String.format("%d:%02d",
                    songInfo.downloadState / 60, songInfo.downloadState % 60);


            // The text is handed to UpdateTimeRunnable through runOnUiThread, so this method can
            // be called from event callbacks on any thread.
            runOnUiThread(new UpdateTimeRunnable(this, progressText));

        }
    }

    /**
     * call this method for fetching tracks of particular album
     */
    final void fetchAlbumTracks(String albumHandle) {

        // An indeterminate, non-cancelable dialog is kept in progressDialog so it can be dismissed
        // later; back cannot close it.
        progressDialog =
                ProgressDialog.show(DashboardActivity.this, "", getString(
                        R.string.please_wait), true, false);

        // Asks for the first page of up to 100 tracks of one album; the URL becomes BASE_URL
        // followed by "api/get/tracks.json", and AlbumTracksFetchCallback receives this activity.
        RequestParams params = new RequestParams();
        params.put("api_key", apiClient.API_KEY);
        params.put("album_handle", albumHandle);
        params.put("limit", 100);
        params.put("page", 1);

        String requestUrl = apiClient.BASE_URL + "api/get/" + "tracks" + ".json";

        apiClient.fetchText(requestUrl, params, new AlbumTracksFetchCallback(this));
    }

    //Apply an app theme
    //that user has set in Preferences
    public void applyTheme() {
        // setTheme only takes effect on views inflated afterwards, so onCreate calls this before
        // setContentView.
        setTheme(UiUtils.getThemeResource(this,
                PreferenceManager.getTheme(this)));
    }

    /**
     * Despite the name, this adds the fragment to the container rather than replacing one.
     * Repeated calls therefore stack fragments, and callers use the ...Added flags to limit this.
     */
    public void replaceFragment(int container_id, Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(container_id, fragment);
        ft.commit();
    }

    @Override
    public void onEvent(int id, Object... arg) {
        // SONG_CHANGED and PLAYBACK_STARTED call updatePlayer(false). For PLAYER_UPDATE, arg[1] is
        // cast to boolean and becomes ignoreStop, so that event must carry at least two arguments
        // with a Boolean second. PROGRESS_UPDATE refreshes only the progress.
        if (id == EventManager.SONG_CHANGED

                || id == EventManager.PLAYBACK_STARTED
                || id == EventManager.PLAYER_UPDATE)

            updatePlayer(
                    id == EventManager.PLAYER_UPDATE && (boolean) arg[1]);
        else if (id == EventManager.PROGRESS_UPDATE)
            updateProgress(PlayerManager.getInstance().getCurrentTrack());
    }

    /**
     * Loads the same track image into all three image views, center-cropped, with the default
     * album art as placeholder. It then fills both title and artist pairs, the duration and the
     * progress. info must be non-null.
     */
    public void bindSong(Track info) {

        Glide.with(this)
                .load(info.getTrackImageFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                .into(bottomSlideOne);

        Glide.with(this)
                .load(info.getTrackImageFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                .into(bottomSlideTwo);

        Glide.with(this)
                .load(info.getTrackImageFile())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art))
                .into(albumArt);

        songName.setText(info.getTrackTitle());
        artistName.setText(info.getArtistName());

        songNameSlide.setText(info.getTrackTitle());
        artistNameSlide.setText(info.getArtistName());

        if (timeTotal != null)
            timeTotal.setText(info.getTrackDuration());

        // update progress
        updateProgress(info);

    }

    @Override
    public void onSongChanged(Object... arg) {
        // arg[0] must be the new Track; only the favorite icon is updated here.
        if (FavoritesStore.getInstance(context).isFavorite(
                (Track) arg[0]))
            favoriteButton.setImageResource(R.drawable.ic_favorite_active);
        else
            favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_genres) {
            showFrame(mainFrame);

            // The title follows the drill-down level: the genres label, then AppState.genreTitle
            // for albums, then AppState.albumTitle for tracks.
            if (currentMode == "GENRES")
                setToolbarTitle(getString(R.string.genres));
            else if (currentMode == "ALBUM")
                setToolbarTitle(AppState.genreTitle);
            else if (currentMode == "TRACKS")
                setToolbarTitle(AppState.albumTitle);

            // On a first visit the genres fragment is added. Later visits at track level refresh
            // the static trackAdapter so favorite changes made elsewhere show up.
            if (!mainFrameAdded) {
                mainFrameAdded = true;
                replaceFragment(R.id.frame, new GenresFragment());
            } else if (currentMode == "TRACKS")
                AlbumFragment.trackAdapter.notifyDataSetChanged();

            currentSection = 0;

        } else if (id == R.id.nav_download) {
            showFrame(downloadsFrame);

            setToolbarTitle(getString(R.string.downloads));

            if (!downloadsAdded) {
                downloadsAdded = true;
                replaceFragment(R.id.frameDownloads, new DownloadsFragment());
            }
            currentSection = 1;

        } else if (id == R.id.nav_recent_added) {
            // Recently added, featured and search refresh their static adapters on repeat visits;
            // downloads and settings are only shown again.
            showFrame(recentlyAddedFrame);

            setToolbarTitle(getString(R.string.recently_added));

            if (!recentlyAddedAdded) {
                recentlyAddedAdded = true;
                replaceFragment(R.id.frameRecentlyAdded, new RecentFragment());
            } else
                RecentFragment.adapter.notifyDataSetChanged();

            currentSection = 2;

        } else if (id == R.id.nav_featured) {
            showFrame(featuredFrame);

            setToolbarTitle(getString(R.string.featured));

            if (!featuredAdded) {
                featuredAdded = true;
                replaceFragment(R.id.frameFeatured, new FeaturedFragment());
            } else
                FeaturedFragment.adapter.notifyDataSetChanged();

            currentSection = 3;

        } else if (id == R.id.nav_favorites) {
            showFrame(favoritesFrame);

            setToolbarTitle(getString(R.string.favorites));

            // Favorites is rebuilt on every visit while AppState.favoritesChanged is set, instead of
            // being reused like the other sections.
            if (!favoritesAdded || AppState.favoritesChanged) {
                favoritesAdded = true;
                replaceFragment(R.id.frameFavorites, new FavoritesFragment());
            }

            currentSection = 4;

        } else if (id == R.id.nav_search) {
            showFrame(searchFrame);

            setToolbarTitle(getString(R.string.search));

            if (!searchAdded) {
                searchAdded = true;
                replaceFragment(R.id.frameSearch, new SearchFragment());
            } else {
                SearchFragment.searchAdapter.notifyDataSetChanged();
            }

            currentSection = 5;

        } else if (id == R.id.nav_settings) {
            showFrame(settingsFrame);

            setToolbarTitle(getString(R.string.settings));

            if (!settingsAdded) {
                settingsAdded = true;
                replaceFragment(R.id.frameSettings, new SettingsFragment());
            }

            currentSection = 6;

        } else if (id == R.id.nav_share) {
            // The shared text is R.string.text_share followed directly by the store details
            // address for this package name.
            final String appPackageName = getPackageName();

            String text = getResources().getString(R.string.text_share)
                    + "https://play.google.com/store/apps/details?id="
                    + appPackageName;

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
        } else if (id == R.id.nav_rate) {
            final String appPackageName = getPackageName();

            // The market: scheme is tried first. If no app handles it, ActivityNotFoundException
            // falls back to the https details page.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + appPackageName)));
            }
        } else {
            // Any other item id shows the main section like genres, but leaves the toolbar title
            // unchanged.
            showFrame(mainFrame);

            if (!mainFrameAdded) {
                mainFrameAdded = true;
                replaceFragment(R.id.frame, new GenresFragment());
            }

            currentSection = 0;
        }

        // Every drawer selection counts toward the interstitial click count, including share and
        // rate.
        InterstitialAdManager.incrementClickCount(context);

        // Whatever its earlier state, the item ends up checked after the next line.
        if (item.isChecked())
            item.setChecked(false);
        else
            item.setChecked(true);

        item.setChecked(true);

        // Closes the drawer and returns true so the selection is shown as handled.
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Turns the slider's percent into a fraction; for example, value 42 seeks to 0.42 of the
     * current track.
     */
    @Override
    public void onSeek(int value) {
        PlayerManager.getInstance().seekTo(
                PlayerManager.getInstance().getCurrentTrack(), value / 100f);
    }

    /**
     * change toolbar title as per required
     *
     * @param title the text to show in the toolbar
     */
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * call this method when fetching albums from a particular genre
     */
    public void fetchGenreAlbums(String genreHandle) {

        // Asks for the first page of up to 50 albums in the genre; the response goes to
        // AlbumsFetchCallback with this activity.
        progressDialog =
                ProgressDialog.show(DashboardActivity.this, "", getString(
                        R.string.please_wait), true, false);

        RequestParams params = new RequestParams();
        params.put("api_key", apiClient.API_KEY);
        params.put("limit", 50);
        params.put("genre_handle", genreHandle);
        params.put("page", 1);

        String requestUrl = apiClient.BASE_URL + "api/get/" + "albums" + ".json";

        apiClient.fetchText(requestUrl, params, new AlbumsFetchCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK reloads the saved track; every other result is
        // ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshCurrentSong();

        }
    }

    //Override onBackPressed method
    //to control sliding panel of player page and the exit confirmation toast
    //as per requirement
    @Override
    public void onBackPressed() {
        // The order matters: an expanded panel collapses first, then the main section steps back
        // one drill-down level, then an open drawer closes, and only then does the exit
        // confirmation apply.
        if (panelExpanded)
            slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        else if (mainFrame.getVisibility() == View.VISIBLE && !drawerLayout.isDrawerOpen(Gravity.START)) {
            // The title and currentMode step back one level, and the default back handling still
            // runs, which pops the fragment back stack or finishes the activity.
            if (currentMode == "ALBUM") {
                setToolbarTitle(getString(R.string.genres));
                currentMode = "GENRES";
            } else if (currentMode == "TRACKS") {
                setToolbarTitle(AppState.genreTitle);
                currentMode = "ALBUM";
            }
            super.onBackPressed();
        } else if (drawerLayout.isDrawerOpen(Gravity.START)) {

            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // Outside the main section the app exits only on a second press within 2000 ms;
            // ClearFlagRunnable runs after that delay.
            if (backPressedOnce) {
                // Removes the exit animation before the default back handling finishes.
                overridePendingTransition(0, 0);
                super.onBackPressed();
                return;
            }

            this.backPressedOnce = true;
            Toast.makeText(this,
                    "Please click BACK again to exit",
                    Toast.LENGTH_SHORT).show();

            // After 2000 ms the flag is cleared, so a later press shows the toast again.
            new Handler().postDelayed(new ClearFlagRunnable(this),
                    2000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Previous and next are ignored while PlayerManager has no current track.
            case R.id.btn_backward:
                if (PlayerManager.getInstance().getCurrentTrack() != null)
                    PlayerManager.getInstance().playPrevious();
                break;
            case R.id.btn_forward:
                if (PlayerManager.getInstance().getCurrentTrack() != null)
                    PlayerManager.getInstance().playNext();
                break;
            case R.id.btn_toggle:
                // Flips the repeat button and writes 1 or 0 to both PlayerManager and preferences,
                // so the setting survives restarts and initViews restores it.
                view.setSelected(!view.isSelected());
                PlayerManager.getInstance().repeatMode = view.isSelected() ? 1 : 0;

                PreferenceManager.setRepeatMode(context,
                        view.isSelected() ? 1 : 0);

                UiUtils.setToggleTint(context, (ImageView) view,
                        view.isSelected());
                break;
            case R.id.btn_suffel:
                // Saves shuffle in the same way, then resets the play mode, matching the order in
                // initViews.
                view.setSelected(!view.isSelected());
                PlayerManager.getInstance().shuffleOn = view.isSelected();

                PreferenceManager.setShuffleOn(context, view.isSelected());

                PlayerManager.getInstance().setPlayMode(PreferenceManager.DEFAULT_PLAY_MODE);

                UiUtils.setToggleTint(context, (ImageView) view,
                        view.isSelected());
                break;
            // Both play buttons share togglePlayPause, and each does nothing without a current
            // track.
            case R.id.btn_play:
                if (PlayerManager.getInstance().getCurrentTrack() != null)
                    togglePlayPause(view);
                break;
            case R.id.bottombar_play:
                if (PlayerManager.getInstance().getCurrentTrack() != null)
                    togglePlayPause(view);
                break;
            case R.id.bottombar_img_Favorite:
                // The favorite icon is changed before the store is updated, and the like animation
                // runs only when a track is added.
                Track track = PlayerManager.getInstance()
                        .getCurrentTrack();
                if (track != null) {
                    if (FavoritesStore.getInstance(context).isFavorite(track)) {
                        favoriteButton
                                .setImageResource(R.drawable.ic_favorite_inactive);
                        FavoritesStore.getInstance(context).removeFavorite(
                                track);
                    } else {
                        favoriteButton
                                .setImageResource(R.drawable.ic_favorite_active);
                        FavoritesStore.getInstance(context)
                                .addFavorite(track);

                        UiUtils.animateLike(findViewById(R.id.vBgLike),
                                findViewById(R.id.ivLike));
                    }
                }
                // While the main section is visible, only the track list at TRACKS level is
                // refreshed, and the break skips the checks below.
                if (mainFrame.getVisibility() == View.VISIBLE) {
                    if (currentMode == "TRACKS")
                        AlbumFragment.trackAdapter.notifyDataSetChanged();
                    break;
                }

                // Picks the static adapter of whichever section is visible. Downloads and settings
                // have none, so the method stops there.
                RecyclerView.Adapter adapter;

                if (recentlyAddedFrame.getVisibility() == View.VISIBLE)
                    adapter = RecentFragment.adapter;
                else if (featuredFrame.getVisibility() == View.VISIBLE)
                    adapter = FeaturedFragment.adapter;
                else if (favoritesFrame.getVisibility() == View.VISIBLE)
                    adapter = FavoritesFragment.adapter;
                else if (searchFrame.getVisibility() == View.VISIBLE)
                    adapter = SearchFragment.searchAdapter;
                else
                    break;

                adapter.notifyDataSetChanged();

                break;
            default:
                break;
        }
    }

    //Called when the activity is first created.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The call order matters: the theme before setContentView, context before initViews, and
        // toolbar, frames and drawer before the genres section is selected.
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(R.layout.activity_dashboard);
        dialogHelper = new DialogUtils(this);
        apiClient = new MusicDownloader(this);
        context = this;
        headerTitles = getResources().getStringArray(R.array.header_title);
        setupToolbar();
        setupFrames();

        setupDrawer();

        initViews();
        // Runs onNavigationItemSelected for the genres item, which needs the frames, toolbar title
        // and drawerLayout already set up.
        navigationView.getMenu()
                .performIdentifierAction(R.id.nav_genres, 0);

        // A plain ActionBarDrawerToggle is added to the same drawer, and the navigation listener
        // is set again on the same NavigationView.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed first; playback is closed only if it is running when the activity
        // is destroyed.
        unregisterListeners();

        if (PlayerManager.getInstance().isPlaying()) {
            PlayerManager.getInstance().close(context, true, true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Removes listeners so player events stop reaching the paused screen; onResume adds them
        // again.
        super.onPause();
        unregisterListeners();
    }

    @Override
    protected void onResume() {
        // Registers listeners before refreshing the song, so events that follow the refresh update
        // the views.
        super.onResume();
        registerListeners();
        refreshCurrentSong();
    }

    /**
     * Subscribes to five event ids; unregisterListeners removes the same five.
     */
    public void registerListeners() {
        playerState = PlayerManager.getInstance().getPlayerState();
        EventManager.getInstance().addListener(this,
                EventManager.PLAYER_UPDATE);
        EventManager.getInstance().addListener(this,
                EventManager.PLAYBACK_STARTED);
        EventManager.getInstance().addListener(this, EventManager.SONG_CHANGED);
        EventManager.getInstance().addListener(this,
                EventManager.PROGRESS_UPDATE);
        EventManager.getInstance().addListener(this,
                EventManager.PLAYBACK_CHANGED);
    }

    /**
     * Initial method to fetch all genres
     */
    public void fetchGenres() {
        // Requests the first page of up to 200 genres sorted by genre_title; GenresFetchCallback
        // receives this activity.
        progressDialog =
                ProgressDialog.show(DashboardActivity.this, "", getString(
                        R.string.please_wait), true, false);

        RequestParams params = new RequestParams();
        params.put("sort_by", "genre_title");
        params.put("limit", 200);
        params.put("page", 1);
        params.put("api_key", apiClient.API_KEY);

        String requestUrl = apiClient.BASE_URL + "api/get/" + "genres" + ".json";

        apiClient.fetchText(requestUrl, params, new GenresFetchCallback(this));
    }

    /**
     * Needs toolbar from setupToolbar, because the drawer toggle attaches its icon to it.
     */
    public void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new DashboardDrawerToggle(this,
                this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);

        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * Keeps the drawer's checked item on the current section; the menu lists the sections in the
     * order of their currentSection numbers.
     */
    public void updateDrawerState() {
        navigationView.getMenu().getItem(currentSection).setChecked(true);
    }

    /**
     * Setup toolbar
     */
    public void setupToolbar() {
        // The built-in title is turned off, so setToolbarTitle writes to the custom tvToolbarTitle
        // view instead.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
    }

    /**
     * Binds the seven section frames and starts loading the banner ad, whose events go to
     * DashboardAdListener.
     */
    public void setupFrames() {
        mainFrame = (FrameLayout) findViewById(R.id.frame);
        downloadsFrame = (FrameLayout) findViewById(R.id.frameDownloads);
        recentlyAddedFrame = (FrameLayout) findViewById(R.id.frameRecentlyAdded);
        featuredFrame = (FrameLayout) findViewById(R.id.frameFeatured);
        favoritesFrame = (FrameLayout) findViewById(R.id.frameFavorites);
        searchFrame = (FrameLayout) findViewById(R.id.frameSearch);
        settingsFrame = (FrameLayout) findViewById(R.id.frameSettings);

        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new DashboardAdListener(
                this));

    }

    /**
     * Handles three cases: with a saved track it binds it, updates the player and sets the
     * favorite icon; with no saved track but a network it fetches genres; offline it shows a retry
     * dialog handled by RefreshCallback.
     */
    public void refreshCurrentSong() {
        Track info = PreferenceManager.loadTrack(context);

        if (info != null) {
            bindSong(info);
            // updatePlayer(false) then rebinds from PlayerManager's current track, so the views
            // end up showing that track rather than the saved one.
            updatePlayer(false);

            if (FavoritesStore.getInstance(context).isFavorite(info))
                favoriteButton.setImageResource(R.drawable.ic_favorite_active);
            else
                favoriteButton
                        .setImageResource(R.drawable.ic_favorite_inactive);
        } else if (AppUtils.isNetworkAvailable(this)) {
            fetchGenres();
        } else
            dialogHelper.showConfirmDialog(this,
                    getString(R.string.oops),
                    getString(R.string.alert_check_connection),
                    getString(R.string.retry), null, new RefreshCallback(this));
    }

    public void unregisterListeners() {
        EventManager.getInstance().removeListener(this,
                EventManager.PLAYER_UPDATE);
        EventManager.getInstance().removeListener(this,
                EventManager.PLAYBACK_STARTED);
        EventManager.getInstance().removeListener(this, EventManager.SONG_CHANGED);
        EventManager.getInstance().removeListener(this,
                EventManager.PROGRESS_UPDATE);
        EventManager.getInstance().removeListener(this,
                EventManager.PLAYBACK_CHANGED);
    }

}
