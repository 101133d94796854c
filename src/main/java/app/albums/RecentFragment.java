package app.albums;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.InterstitialAdManager;
import app.adapter.TrackAdapter;
import app.model.Track;
import app.model.TrackResponse;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;

import java.util.ArrayList;

public class RecentFragment extends a.j.a.h {
	View rootView;
	
	protected RecyclerView recyclerView;
	public static TrackAdapter adapter;
	TrackResponse response;
	ProgressDialog progressDialog;
	MusicDownloader client;
	DialogUtils helper;
	
	ArrayList<Track> tracks = new ArrayList<>();
	private boolean firstLoad = true;
	int page = 1;

	private void setupRecycler() {
		recyclerView = rootView.findViewById(R.id.rvNewReleases);
		StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, 1);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);
	}
	
	private void loadRecent() {
		// Each recent-tracks load counts as one click toward the interstitial ad counter.
		InterstitialAdManager.incrementClickCount(l());
		progressDialog = ProgressDialog.show(l(), "", l().getResources().getString(R.string.please_wait), true,
				false);
		
		// This local client, with its 60000 ms timeout, is never used: the request goes through
		// this.client below.
		b.d.a.a.d_2 client = new b.d.a.a.d_2();
		client.c(60000);
		b.d.a.a.o params = new b.d.a.a.o();
		params.a("api_key", "YOUR_API_KEY");
		params.a("limit", 50);
		params.a("page", page);

		String link = "http://freemusicarchive.org/" + "recent" + ".json";
		
		// The field client is the one created in onCreateView, not the local client above.
		this.client.fetchText(link, params, new RecentTracksCallback(RecentFragment.this));
	}
	
	@Override
	public View a(LayoutInflater inflater,
	                                     ViewGroup container,
	                                     Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_recently_added, container, false);
		
		this.client = new MusicDownloader(l());
		this.helper = new DialogUtils(l());
		
		// The static adapter is replaced every time the view is created.
		adapter = new TrackAdapter(l());
		setupRecycler();
		
		if (AppUtils.isNetworkAvailable(l())) {
			loadRecent();
		} else {
			helper.showConnectionError(l());
		}
		
		return rootView;
	}
}
