/*
 * Shows the genre catalogue in a three-column grid and loads it page by page. onCreateView builds
 * the downloader, helper and adapter, then wires the RecyclerView with a GenresScrollListener for
 * paging and a GenreClickListener for taps. If a network is available it fetches the first page.
 * loadGenres sends the request, and GenresCallback fills genres and response. The scroll listener
 * reads response, layoutManager and the counters below to decide when to call loadGenres for the
 * next page.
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

import app.adapter.GenreAdapter;
import app.model.Genre;
import app.model.GenreResponse;
import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

public class GenresFragment extends androidx.fragment.app.Fragment {
	View rootView;

	public RecyclerView recyclerView;
	StaggeredGridLayoutManager layoutManager;
	GenreResponse response;
	GenreAdapter adapter;
	ProgressDialog progressDialog;
	MusicDownloader client;
	DialogUtils helper;
	
	protected String tag = "GENRES_FRAGMENT";

	/**
	 * Accumulates genres across all loaded pages in arrival order. GenreClickListener indexes this
	 * list by adapter position, so it must match what the adapter shows.
	 */
	ArrayList<Genre> genres = new ArrayList<>();
	
	private void setupRecycler() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rvGenres);
		layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new GenresScrollListener(GenresFragment.this));

		recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
				new GenreClickListener(GenresFragment.this)));
	}

	/**
	 * Scratch values that GenresScrollListener rewrites on each downward scroll.
	 */
	int visibleCount;
	int totalCount;
	/**
	 * Starts true so that scrolling before the first reply cannot trigger a page request. The
	 * callback clears it, and the scroll listener sets it again before each request.
	 */
	boolean loading = true;
	int page = 1;
	int firstVisible;

	@Override
	public View onCreateView(LayoutInflater inflater,
	                                      ViewGroup container,
	                                      Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_genres, container, false);

		client = new MusicDownloader(getActivity());
		helper = new DialogUtils(getActivity());

		adapter = new GenreAdapter(getActivity());
		setupRecycler();

		if (AppUtils.isNetworkAvailable(getActivity())) {
			loadGenres(page);
		} else {
			helper.showConnectionError(getActivity());
		}

		return rootView;
	}


	/**
	 * Shows a non-cancelable progress dialog and requests up to 200 genres for the given page,
	 * sorted by genre title.
	 */
	public void loadGenres(int pageNumber) {
		progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.please_wait), true,
				false);

		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("sort_by", "genre_title");
		params.put("limit", 200);
		params.put("page", pageNumber);
		params.put("api_key", "YOUR_API_KEY");

		String link = MusicDownloader.BASE_URL + "api/get/" + "genres" + ".json";

		client.fetchText(link, params, new GenresCallback(GenresFragment.this));
	}
}
