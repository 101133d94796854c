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

public class GenresFragment extends a.j.a.h {
	View rootView;

	public RecyclerView recyclerView;
	StaggeredGridLayoutManager layoutManager;
	GenreResponse response;
	GenreAdapter adapter;
	ProgressDialog progressDialog;
	MusicDownloader client;
	DialogUtils helper;
	
	protected String tag = "GENRES_FRAGMENT";

	ArrayList<Genre> genres = new ArrayList<>();
	
	private void setupRecycler() {
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rvGenres);
		// Three spans, so genres are shown in a three-column grid.
		layoutManager = new StaggeredGridLayoutManager(3, 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		recyclerView.a(new GenresScrollListener(GenresFragment.this));

		recyclerView.a(new RecyclerTouchListener(l(),
				new GenreClickListener(GenresFragment.this)));
	}

	int visibleCount;
	int totalCount;
	/**
	 * Starts true so scrolling cannot request another page before the first one has loaded.
	 */
	boolean loading = true;
	int page = 1;
	int firstVisible;

	@Override
	public View a(LayoutInflater inflater,
	                                      ViewGroup container,
	                                      Bundle savedInstanceState) {
		
		rootView = inflater.inflate(R.layout.fragment_genres, container, false);

		client = new MusicDownloader(l());
		helper = new DialogUtils(l());

		adapter = new GenreAdapter(l());
		setupRecycler();

		if (AppUtils.isNetworkAvailable(l())) {
			loadGenres(page);
		} else {
			helper.showConnectionError(l());
		}

		return rootView;
	}


	/**
	 * Shows a blocking dialog and requests one page of up to 200 genres, sorted by title.
	 */
	public void loadGenres(int pageNumber) {
		progressDialog = ProgressDialog.show(l(), "", a(R.string.please_wait), true,
				false);

		b.d.a.a.o params = new b.d.a.a.o();
		// The results are sorted by genre title on the request side, so appended pages stay in
		// title order.
		params.a("sort_by", "genre_title");
		params.a("limit", 200);
		params.a("page", pageNumber);
		params.a("api_key", "YOUR_API_KEY");

		String link = "http://freemusicarchive.org/" + "api/get/" + "genres" + ".json";

		client.fetchText(link, params, new GenresCallback(GenresFragment.this));
	}
}
