/*
 * Shows the locally stored favorite tracks in a one-column list, or a no-favorites message when
 * there are none. onCreateView inflates the layout, creates the adapter and attaches it to the
 * RecyclerView. It then asks FavoritesStore for a cursor over all favorites, turns each row into a
 * Track with readTracks, and hands the list to the adapter. The cursor is kept in a field so that
 * closeCursor can release it once reading ends, whether reading succeeded or threw. The list is
 * read once per view creation, and nothing in this class refreshes it afterwards.
 */
package app.albums;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import app.ads.InterstitialAdManager;
import app.adapter.FavoritesAdapter;
import app.db.FavoritesStore;
import app.model.Track;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.DialogUtils;

public class FavoritesFragment extends androidx.fragment.app.Fragment{
	View rootView;
	/**
	 * Static, so the adapter built by the latest onCreateView can be reached from outside this
	 * class; each new view replaces it.
	 */
	public static FavoritesAdapter adapter;
	protected RecyclerView recyclerView;
	TextView emptyView;
	
	/**
	 * Holds the rows read during the last onCreateView; its size decides whether the list or the
	 * empty message is shown.
	 */
	private ArrayList<Track> tracks = new ArrayList<>();
	
	DialogUtils dialogHelper;
	/**
	 * Set in onCreateView before readTracks runs. closeCursor acts on this field, not on
	 * readTracks' parameter, so both must refer to the same cursor.
	 */
	Cursor cursor = null;
	
	/**
	 * Copies every row of the cursor into a new Track, one string column per setter, and returns
	 * the list. A null cursor or one with no rows yields an empty list. Column indexes are looked
	 * up once before the loop. Any exception while reading is printed, the cursor is closed, and
	 * the rows collected before the failure are returned.
	 */
	private ArrayList<Track> readTracks(Cursor cursor) {
		ArrayList<Track> tracks = new ArrayList<>();
		try {
			if (cursor != null) {
				if (cursor.getCount() >= 1) {
					int albumIdIdx = cursor.getColumnIndex("album_id");
					int albumTitleIdx = cursor.getColumnIndex("album_title");
					int albumUrlIdx = cursor.getColumnIndex("album_url");
					int artistIdIdx = cursor.getColumnIndex("artist_id");
					int artistNameIdx = cursor.getColumnIndex("artist_name");
					int artistUrlIdx = cursor.getColumnIndex("artist_url");
					int artistWebsiteIdx = cursor.getColumnIndex("artist_website");
					int licenseTitleIdx = cursor.getColumnIndex("license_title");
					int licenseUrlIdx = cursor.getColumnIndex("license_url");
					int trackBitrateIdx = cursor.getColumnIndex("track_bit_rate");
					int trackCommentsIdx = cursor.getColumnIndex("track_comments");
					int trackComposerIdx = cursor.getColumnIndex("track_composer");

					int trackCopyrightCIdx = cursor.getColumnIndex("track_copyright_c");
					int trackCopyrightPIdx = cursor.getColumnIndex("track_copyright_p");
					int trackDateCreatedIdx = cursor.getColumnIndex("track_date_created");
					int trackDateRecordedIdx = cursor.getColumnIndex("track_date_recorded");
					int trackDiscNumberIdx = cursor.getColumnIndex("track_disc_number");
					int trackDurationIdx = cursor.getColumnIndex("track_duration");

					int trackExplicitIdx = cursor.getColumnIndex("track_explicit");
					int trackIdIdx = cursor.getColumnIndex("track_id");
					int trackImageFileIdx = cursor.getColumnIndex("track_image_file");
					int trackInformationIdx = cursor.getColumnIndex("track_information");
					int trackInstrumentalIdx = cursor.getColumnIndex("track_instrumental");
					int trackLanguageCodeIdx = cursor.getColumnIndex("track_language_code");

					int trackListensIdx = cursor.getColumnIndex("track_listens");
					int trackLyricistIdx = cursor.getColumnIndex("track_lyricist");
					int trackNumberIdx = cursor.getColumnIndex("track_number");
					int trackPublisherIdx = cursor.getColumnIndex("track_publisher");
					int trackTitleIdx = cursor.getColumnIndex("track_title");
					int trackUrlIdx = cursor.getColumnIndex("track_url");
					int trackFileIdx = cursor.getColumnIndex("track_file");

					// moveToNext starts from the position before the first row, so a fresh cursor
					// has each row visited exactly once.
					while (cursor.moveToNext()) {
						Track track = new Track();
						track.setAlbumId(cursor.getString(albumIdIdx));
						track.setAlbumTitle(cursor.getString(albumTitleIdx));
						track.setAlbumUrl(cursor.getString(albumUrlIdx));
						track.setArtistId(cursor.getString(artistIdIdx));
						track.setArtistName(cursor.getString(artistNameIdx));

						track.setArtistUrl(cursor.getString(artistUrlIdx));
						track.setArtistWebsite(cursor.getString(artistWebsiteIdx));
						track.setLicenseTitle(cursor.getString(licenseTitleIdx));
						track.setLicenseUrl(cursor.getString(licenseUrlIdx));
						track.setTrackBitRate(cursor.getString(trackBitrateIdx));
						track.setTrackComments(cursor.getString(trackCommentsIdx));

						track.setTrackComposer(cursor.getString(trackComposerIdx));
						track.setTrackCopyrightC(cursor.getString(trackCopyrightCIdx));
						track.setTrackCopyrightP(cursor.getString(trackCopyrightPIdx));
						track.setTrackDateCreated(cursor.getString(trackDateCreatedIdx));
						track.setTrackDateRecorded(cursor.getString(trackDateRecordedIdx));
						track.setTrackDiscNumber(cursor.getString(trackDiscNumberIdx));
						track.setTrackDuration(cursor.getString(trackDurationIdx));

						track.setTrackExplicit(cursor.getString(trackExplicitIdx));
						track.setTrackId(cursor.getString(trackIdIdx));
						track.setTrackImageFile(cursor.getString(trackImageFileIdx));
						track.setTrackInformation(cursor.getString(trackInformationIdx));
						track.setTrackInstrumental(cursor.getString(trackInstrumentalIdx));
						track.setTrackLanguageCode(cursor.getString(trackLanguageCodeIdx));

						track.setTrackListens(cursor.getString(trackListensIdx));
						track.setTrackLyricist(cursor.getString(trackLyricistIdx));
						track.setTrackNumber(cursor.getString(trackNumberIdx));
						track.setTrackPublisher(cursor.getString(trackPublisherIdx));
						track.setTrackTitle(cursor.getString(trackTitleIdx));
						track.setTrackUrl(cursor.getString(trackUrlIdx));
						track.setTrackFile(cursor.getString(trackFileIdx));
						tracks.add(track);
					}
				}
			}
			// Closes the cursor on the normal path; the catch closes it as well, so it is released
			// on both paths.
			closeCursor();
		}catch(Exception e){
			closeCursor();
			e.printStackTrace();
		}
		return tracks;
	}
	
	/**
	 * Closes the cursor field and prints any error from close, so callers never see an exception
	 * from it.
	 */
	private void closeCursor() {
		if(cursor != null){
			try {
				cursor.close();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Binds the favorites RecyclerView to the adapter using a one-column vertical staggered grid,
	 * which lays out as a plain list, and looks up the empty-state text. It must run after
	 * rootView is inflated and the adapter is created.
	 */
	private void setupRecycler() {
		recyclerView = rootView.findViewById(R.id.rvFavorites);
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
		
		emptyView = rootView.findViewById(R.id.tvNoFavorites);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
								ViewGroup container,
								Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
		
		dialogHelper = new DialogUtils(getActivity());
		// The adapter must exist before setupRecycler runs, because setupRecycler attaches it to
		// the list.
		adapter = new FavoritesAdapter(getActivity());
		setupRecycler();
		
		// readTracks closes this cursor once it has copied the rows, so the cursor is not reused
		// after this point.
		cursor = FavoritesStore.getInstance(getActivity()).getAllFavorites();
		tracks = readTracks(cursor);
		adapter.setSongs(tracks);
		// Counts this screen opening as one click for InterstitialAdManager.
		InterstitialAdManager.incrementClickCount(getActivity());
				
		// Exactly one of the two views is visible. With 3 favorites the list shows and the message
		// is hidden; with 0 favorites the reverse holds.
		if(tracks.size() > 0){
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		
		return rootView;
	}
}
