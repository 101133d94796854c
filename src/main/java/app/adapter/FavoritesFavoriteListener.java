/*
 * Flips one track's favorite state from the favorites list. song.selected picks removal from or
 * addition to FavoritesStore, the heart icon is swapped to the new state,
 * AppState.favoritesChanged is raised, and only then is the flag inverted, so a second tap on the
 * same card undoes the first.
 */
package app.adapter;

import android.view.View;

import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppState;

/**
 * Favorite toggle in the favorites list; FavoritesAdapter sets the flag from the store on bind.
 */
class FavoritesFavoriteListener implements View.OnClickListener {
    final Track song;
    final FavoritesAdapter adapter;
    final FavoritesAdapter.FavoritesHolder holder;

    FavoritesFavoriteListener(FavoritesAdapter adapter, Track song, FavoritesAdapter.FavoritesHolder holder){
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
