package app.albums;

import android.view.View;

import app.model.Track;
import com.jalsavan.musicplayer.manager.PlayerManager;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

/**
 * Pauses or resumes the current track, as the other lists do; otherwise starts playback with the
 * tapped track and the whole result list.
 */
class SearchClickListener implements RecyclerTouchListener.OnItemClickListener {
	final SearchFragment owner;
	
	SearchClickListener(SearchFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		Track model = owner.tracks.get(position);
		if (model != null) {
			if (PlayerManager.getInstance().isCurrentTrack(model) && !PlayerManager.getInstance().isStopped()) {
				PlayerManager.getInstance().togglePlayPause(model);
			} else {
				// The list id and view mode are narrowed to int.
				PlayerManager.getInstance().playTracks(owner.tracks, model, (int) owner.lastId, (int) owner.viewMode);
			}
		}
	}
}
