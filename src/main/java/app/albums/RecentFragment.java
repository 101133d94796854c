/*
 * Shows recently added tracks from the remote music API in a one-column list. onCreateView sets up
 * the downloader, the dialog helper and a new static adapter, and attaches the adapter. It calls
 * loadRecent when a network is available and otherwise shows a connection error. loadRecent counts
 * the opening for InterstitialAdManager, shows a blocking progress dialog and requests one page.
 * RecentTracksCallback then dismisses the dialog, appends the tracks to the tracks field and
 * refreshes the adapter.
 */
package app.albums;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.InterstitialAdManager;
import app.adapter.TracksAdapter;
import app.model.Track;
import app.model.TrackResponse;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;

import java.util.ArrayList;

public class RecentFragment extends androidx.fragment.app.Fragment {
	View rootView;
	
	protected RecyclerView recyclerView;
	/**
	 * Static so that RecentTracksCallback can reach it as RecentFragment.adapter; each
	 * onCreateView replaces the previous one.
	 */
	public static TracksAdapter adapter;
	TrackResponse response;
	ProgressDialog progressDialog;
	MusicDownloader client;
	DialogUtils helper;
	
	/**
	 * Accumulates tracks from each successful reply; the callback passes this same list to the
	 * adapter.
	 */
	ArrayList<Track> tracks = new ArrayList<>();
	private boolean firstLoad = true;
	int page = 1;

	private void setupRecycler() {
		recyclerView = rootView.findViewById(R.id.rvNewReleases);
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
	}
	
	/**
	 * Requests the page held in the page field with up to 50 tracks. The ad click is counted only
	 * on this path, so opening the screen while offline is not counted.
	 */
	private void loadRecent() {
		InterstitialAdManager.incrementClickCount(getActivity());
		progressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.please_wait), true,
				false);
		
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("api_key", "YOUR_API_KEY");
		params.put("limit", 50);
		params.put("page", page);

		String link = MusicDownloader.BASE_URL + "recent" + ".json";
		
		client.fetchText(link, params, new RecentTracksCallback(RecentFragment.this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	                                     ViewGroup container,
	                                     Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_recently_added, container, false);
		
		this.client = new MusicDownloader(getActivity());
		this.helper = new DialogUtils(getActivity());
		
		adapter = new TracksAdapter(getActivity());
		setupRecycler();
		
		if (AppUtils.isNetworkAvailable(getActivity())) {
			loadRecent();
		} else {
			helper.showConnectionError(getActivity());
		}
		
		return rootView;
	}
}
