/*
 * Shows one album's header and track list inside a scroll view with a parallax album image.
 * onCreateView reads the Album from its arguments, builds the adapter, binds the views and, when
 * online, requests the first page of that album's tracks. The request hands this fragment to
 * AlbumTracksCallback, which dismisses the progress dialog, appends the results to tracks and
 * pushes them into the static trackAdapter. Scroll events come back through ScrollCallbacks and
 * shift the image at half the scroll speed.
 */
package app.albums;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import app.adapter.AllSongsAdapter;
import app.model.Album;
import app.model.Track;
import app.model.TrackResponse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.observable.ObservableScrollView;
import com.jalsavan.musicplayer.observable.ScrollCallbacks;
import com.jalsavan.musicplayer.observable.ScrollState;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;
import com.jalsavan.musicplayer.util.MusicDownloader;
import com.jalsavan.musicplayer.views.ExpandableHeightListView;

import java.util.ArrayList;

public class AlbumFragment extends Fragment implements ScrollCallbacks
{
    private ImageView albumImage;
    private ObservableScrollView scrollView;
    private int parallaxHeight;
    private TextView albumName, albumArtist;
    private ExpandableHeightListView tracksListView;
    TextView totalTracksText;
    /**
     * Grows across responses: AlbumTracksCallback appends each page to it and hands this same list
     * to the adapter.
     */
    ArrayList<Track> tracks = new ArrayList<>();
    MusicDownloader apiClient;
    DialogUtils messageHelper;
    View rootView;

    Album album;
    private long lastRequestTime = -1;
    int totalPages = 1;
    private boolean hasMore = true;
    int currentPage = 1;

    /**
     * Set by loadAlbumTracks, then dismissed and cleared by AlbumTracksCallback, which reads this
     * field directly.
     */
    ProgressDialog progressDialog;
    TrackResponse trackResponse;

    /**
     * Static, so it holds the adapter made by whichever AlbumFragment most recently ran
     * onCreateView; AlbumTracksCallback reaches the list through this field, not through the
     * fragment.
     */
    public static AllSongsAdapter trackAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        rootView = inflater.inflate(R.layout.fragment_tracks, container, false);
        messageHelper = new DialogUtils(getActivity());
        apiClient = new MusicDownloader(getActivity());
        // Created before initViews, which attaches it to the list view.
        trackAdapter = new AllSongsAdapter(getActivity());
        // getArguments must be non-null here, and the Album must have been put under "ALBUM" as a
        // Serializable.
        album = (Album) getArguments().getSerializable("ALBUM");
        initViews();
        if (album != null){
            if (AppUtils.isNetworkAvailable(getActivity()))
            {
                loadAlbumTracks(currentPage);
            } else
                {
                messageHelper.showConnectionError(getActivity());
                }
        }
        // Runs after initViews, since it writes into the views found there.
        bindAlbumInfo();
        return rootView;
    }

    private void bindAlbumInfo()
    {
        // Concatenating with an empty string turns a null title or artist into the text "null"
        // instead of throwing.
        albumName.setText(album.albumTitle + "");
        albumArtist.setText(album.artistName + "");
        try
        {
            Glide.with(getActivity()).load(album.albumImageFile)
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_default_album_art)).into(albumImage);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging)
    {
        // Integer division moves the image at half speed: a scrollY of 301 gives a translation of
        // 150 pixels.
        ViewCompat.setTranslationY(albumImage, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent()
    {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState)
    {

    }


    private void loadAlbumTracks(int pageNumber)
    {
        // Indeterminate and not cancelable, so it blocks the screen until AlbumTracksCallback
        // dismisses it on success or failure.
        progressDialog = ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(R.string.please_wait), true, false);
        RequestParams params = new RequestParams();
        params.put("api_key", "YOUR_API_KEY");
        params.put("album_handle", album.albumHandle);
        // Asks for up to 100 tracks of this album's handle for the given page.
        params.put("limit", 100);
        params.put("page", pageNumber);
        String url = MusicDownloader.BASE_URL + "api/get/" + "tracks" + ".json";
        apiClient.fetchText(url, params, new AlbumTracksCallback(this));
    }


    public void initViews()
    {
        scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        parallaxHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        albumImage = (ImageView) rootView.findViewById(R.id.ivAlbumImage);
        albumName = (TextView) rootView.findViewById(R.id.tvAlbumName);
        albumArtist = (TextView) rootView.findViewById(R.id.tvAlbumArtist);
        totalTracksText = (TextView) rootView.findViewById(R.id.tvTotalTracks);
        tracksListView = (ExpandableHeightListView) rootView.findViewById(R.id.recycler_allSongs);
        tracksListView.setAdapter(trackAdapter);
    }
}
