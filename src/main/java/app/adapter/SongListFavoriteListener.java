/*
 * Toggles a TracksAdapter track's favorite state. song.selected decides between removing from and
 * adding to FavoritesStore, the heart icon is switched to match the new state,
 * AppState.favoritesChanged is raised, and the flag is inverted last. The listener keeps the Track
 * and the holder, and changes the holder's favorite button when tapped.
 */
package app.adapter;

import android.view.View;

import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppState;

/**
 * Favorite toggle for TracksAdapter rows; relies on song.selected matching the store when clicked.
 */
class SongListFavoriteListener implements View.OnClickListener {
    final Track song;
    final TracksAdapter adapter;
    final TracksAdapter.TracksHolder holder;

    SongListFavoriteListener(TracksAdapter adapter, Track song, TracksAdapter.TracksHolder holder){
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (song.selected) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
            FavoritesStore.getInstance(adapter.activity).removeFavorite(song);
        }else{
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_active);
            FavoritesStore.getInstance(adapter.activity).addFavorite(song);
        }
        AppState.favoritesChanged = true;
        song.selected = !song.selected;
    }
}
