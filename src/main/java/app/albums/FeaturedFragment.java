/*
 * Shows featured tracks from the remote music API in a one-column list. onCreateView creates the
 * downloader, dialog helper and adapter and attaches the adapter. When a network is available it
 * calls loadFeatured; otherwise it shows a connection error and the list stays empty. loadFeatured
 * shows a blocking progress dialog and requests one page. FeaturedTracksCallback then dismisses
 * that dialog, appends the returned tracks to the tracks field and pushes the list into the static
 * adapter.
 */
package app.albums;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;

import app.adapter.TracksAdapter;
import app.model.Track;
import app.model.TrackResponse;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;

public class FeaturedFragment extends androidx.fragment.app.Fragment {
	View rootView;

	protected RecyclerView recyclerView;
	/**
	 * Static so that FeaturedTracksCallback can reach it as FeaturedFragment.adapter; each
	 * onCreateView replaces it.
	 */
	public static TracksAdapter adapter;
	TrackResponse response;
	ProgressDialog progressDialog;
	MusicDownloader client;
	DialogUtils helper;

	/**
	 * Accumulates tracks across successful replies; the callback passes this same list to the
	 * adapter.
	 */
	ArrayList<Track> tracks = new ArrayList<>();
	private boolean firstLoad = true;
	int page = 1;

	private void setupRecycler() {
		recyclerView = rootView.findViewById(R.id.rvFeatured);
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Shows an indeterminate, non-cancelable progress dialog, then requests the page held in the
	 * page field with up to 50 tracks. The callback keeps a reference to this fragment and reads
	 * its fields when the reply arrives.
	 */
	private void loadFeatured() {
		progressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.please_wait), true,
				false);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("api_key", "YOUR_API_KEY");
		params.put("limit", 50);
		params.put("page", page);
		String link = MusicDownloader.BASE_URL + "featured" + ".json";

		client.fetchText(link, params, new FeaturedTracksCallback(FeaturedFragment.this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
	                            ViewGroup container,
	                            Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_featured, container, false);

		client = new MusicDownloader(getActivity());
		helper = new DialogUtils(getActivity());

		adapter = new TracksAdapter(getActivity());
		setupRecycler();

		if (AppUtils.isNetworkAvailable(getActivity())) {
			loadFeatured();
		} else {
			helper.showConnectionError(getActivity());
		}

		return rootView;
	}
}
