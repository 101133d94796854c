/*
 * Toggles one AllSongsAdapter track between favorite and not. song.selected, set from
 * FavoritesStore on bind, chooses between remove and add; the heart icon is swapped, the shared
 * AppState.favoritesChanged flag is raised, and the flag is flipped last, so a second tap reverses
 * the first.
 */
package app.adapter;

import android.view.View;

import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppState;

class AllSongsFavoriteListener implements View.OnClickListener {
    final Track song;
    final AllSongsAdapter adapter;
    final AllSongsAdapter.RowHolder holder;

    AllSongsFavoriteListener(AllSongsAdapter adapter, Track song, AllSongsAdapter.RowHolder holder){
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (song.selected) {
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_inactive);
            FavoritesStore.getInstance(adapter.context).removeFavorite(song);
        }else{
            holder.favoriteButton.setImageResource(R.drawable.ic_favorite_active);
            FavoritesStore.getInstance(adapter.context).addFavorite(song);
        }
        AppState.favoritesChanged = true;
        song.selected = !song.selected;
    }
}
