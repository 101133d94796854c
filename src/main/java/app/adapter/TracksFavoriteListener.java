/*
 * Toggles one TracksAdapter track's favorite state. song.selected, set from FavoritesStore on each
 * bind, chooses between removing and adding; the heart icon is switched to the new state,
 * AppState.favoritesChanged is raised, and the flag is inverted last, so the next tap on the same
 * card reverses this one.
 */
package app.adapter;

import android.view.View;

import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppState;

class TracksFavoriteListener implements View.OnClickListener {
    final Track song;
    final TracksAdapter adapter;
    final TracksAdapter.TracksHolder holder;

    TracksFavoriteListener(TracksAdapter adapter, Track song, TracksAdapter.TracksHolder holder){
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
