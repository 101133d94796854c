/*
 * Builds a search screen with a text field and a one-column staggered grid of tracks. initViews
 * attaches the static searchAdapter and hands this fragment to three helper listeners for editor
 * actions, item taps and scrolling. fetchTracks counts a click for the interstitial ad manager,
 * then either shows a connection error or posts a track request for currentPage, whose reply goes
 * to SearchTracksCallback.
 */
package app.albums;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.fragment.app.Fragment;
import app.ads.InterstitialAdManager;
import app.adapter.DownloadTrackAdapter;
import app.model.Track;
import app.model.TrackResponse;
import com.loopj.android.http.RequestParams;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

import java.util.ArrayList;

public class SearchFragment extends Fragment
{
    EditText searchField;
    TextView noResultsText;
    RecyclerView resultsList;
    View rootView;
    StaggeredGridLayoutManager layoutManager;

    TrackResponse trackResponse;
    ProgressDialog progressDialog;
    MusicDownloader apiClient;
    DialogUtils messageHelper;
    /**
     * These counters and the flags below are package-private, so the helper classes in this
     * package that receive this fragment can read and change them.
     */
    int firstVisible;
    int visibleCount;
    int totalCount;

    ArrayList<Track> tracks = new ArrayList<>();
    long viewMode = -1;
    long lastId = -1;

    boolean loading = true;
    int currentPage = 1;

    /**
     * Static and replaced on each onCreateView, so it refers to the adapter of the most recently
     * created SearchFragment.
     */
    public static DownloadTrackAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_search, container, false);
        apiClient = new MusicDownloader(getActivity());
        messageHelper = new DialogUtils(getActivity());
        // Made before initViews, which attaches it to the RecyclerView.
        searchAdapter = new DownloadTrackAdapter(getActivity());
        initViews();
        return rootView;
    }

    private void initViews()
    {
        searchField = (EditText) rootView.findViewById(R.id.etSearch);
        noResultsText = (TextView) rootView.findViewById(R.id.tvNoSearchFound);
        resultsList = (RecyclerView) rootView.findViewById(R.id.rvSongs);
        // One span, laid out vertically, so the items stack as a single column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        resultsList.setLayoutManager(layoutManager);
        resultsList.setAdapter(searchAdapter);
        searchField.setOnEditorActionListener(new SearchEditorListener(this));
        resultsList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new SearchClickListener(SearchFragment.this)));
        resultsList.addOnScrollListener(new SearchScrollListener(SearchFragment.this));

    }

    final void fetchTracks()
    {
        // Counted even when the device is offline and no request is sent.
        InterstitialAdManager.incrementClickCount(getActivity());
        if (!AppUtils.isNetworkAvailable(getActivity()))
        {
            messageHelper.showConnectionError(getActivity());
        } else
        {
            // Indeterminate and not cancelable by the user, so it stays up until code dismisses
            // it.
            progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.please_wait), true, false);
            RequestParams params = new RequestParams();
            params.put("api_key", "YOUR_API_KEY");
            params.put("limit", 25);
            // currentPage is read at call time, so it must be updated before this is called for
            // the next page; each page holds 25 tracks.
            params.put("page", currentPage);
            String url = MusicDownloader.BASE_URL + "api/get/" + "tracks" + ".json";
            apiClient.fetchText(url, params, new SearchTracksCallback(this));
        }
    }
}
