/*
 * Shows a paged, single-column list of albums for one genre. onCreateView builds the views and
 * calls loadAlbums for page 1, but only when a genre handle was passed and the network is up.
 * AlbumsLoadCallback appends each page's albums and toggles the list and empty view, and
 * InfiniteScrollListener asks for the next page. All three share the loading flag and the page
 * number. The scroll listener reads response, so response must hold a page before scrolling can
 * request more.
 */
package app.albums;

import androidx.fragment.app.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.AlbumAdapter;
import app.model.Album;
import app.model.AlbumResponse;

import com.loopj.android.http.RequestParams;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.activity.DashboardActivity;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.jalsavan.musicplayer.util.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumsFragment extends Fragment {

    AlbumAdapter adapter;
    MusicDownloader apiClient;
    DialogUtils dialogs;
    protected RecyclerView albumList;
    TextView emptyView;
    String genreHandle;
    String genreTitle;
    ProgressDialog progressDialog;
    /**
     * Accumulates albums across pages; the adapter receives this same list after each page.
     */
    List<Album> albums = new ArrayList<>();
    AlbumResponse response;
    StaggeredGridLayoutManager layoutManager;
    int firstVisibleItem;
    int visibleItemCount;
    int totalItemCount;
    /**
     * Starts true, so no scroll triggers a request before the first page returns. The callback
     * clears it after success or failure, and the scroll listener sets it again before each new
     * request.
     */
    boolean loading = true;
    int page = 1;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_albums, container, false);
        dialogs = new DialogUtils(getActivity());
        apiClient = new MusicDownloader(getActivity());
        adapter = new AlbumAdapter(getActivity());
        initViews();
        Bundle args = getArguments();
        // Without arguments or a genre handle, nothing is loaded and the list keeps its initial
        // layout.
        if (args != null) {
            genreHandle = args.getString("genreHandle");
            genreTitle = args.getString("GENRE_TITLE");
            if (genreHandle != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    loadAlbums(page);
                } else {
                    dialogs.showConnectionError(getActivity());
                }
            }
        }
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1 refreshes the song.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ((DashboardActivity) getActivity()).refreshCurrentSong();
        }
    }

    public void loadAlbums(int page) {
        // The dialog is indeterminate and not cancelable, so it stays up until AlbumsLoadCallback
        // dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.please_wait), true, false);
        RequestParams params = new RequestParams();
        params.put("api_key", "YOUR_API_KEY");
        // Requests the given page, with a page size of 50, for the stored genre handle.
        params.put("limit", 50);
        params.put("genre_handle", genreHandle);
        params.put("page", page);
        String url = MusicDownloader.BASE_URL + "api/get/" + "albums" + ".json";
        apiClient.fetchText(url, params, new AlbumsLoadCallback(this));
    }

    public void initViews() {
        albumList = (RecyclerView) rootView.findViewById(R.id.rvAlbums);
        emptyView = (TextView) rootView.findViewById(R.id.tvNoAlbums);
        // One span gives a single vertical column; InfiniteScrollListener reads positions from
        // this same manager.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        albumList.setLayoutManager(layoutManager);
        albumList.setAdapter(adapter);
        albumList.addOnScrollListener(new InfiniteScrollListener(this));
        albumList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new AlbumClickListener(this)));
    }
}
