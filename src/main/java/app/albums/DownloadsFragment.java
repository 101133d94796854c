/*
 * Lists audio files stored under the app's music folder. onCreateView sets up the list, then
 * either asks for read-storage permission with request code 1 or loads at once;
 * onRequestPermissionsResult loads after a grant. loadDownloads queries MediaStore for paths that
 * start with the folder path, and readTracks turns each row into a Track. The row count decides
 * whether the list or the empty view is shown.
 */
package app.albums;

import androidx.fragment.app.Fragment;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.DownloadedAdapter;
import app.model.Track;
import app.util.DurationFormatter;

import com.jalsavan.mixtape.R;
import com.jalsavan.musicplayer.util.AppUtils;
import com.jalsavan.musicplayer.util.DialogUtils;

import java.util.ArrayList;

public class DownloadsFragment extends Fragment {

    DownloadedAdapter adapter;
    protected String logTag = "DOWNLOADS_FRAGMENT";
    DialogUtils dialogs;
    public RecyclerView downloadsList;
    public TextView emptyView;
    View rootView;

    /**
     * Columns fetched for each audio row; readTracks finds them by name with getColumnIndex.
     */
    private final String[] projection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DURATION
    };


    /**
     * Closes the cursor and prints, rather than throws, any error from close; a null cursor is
     * ignored.
     */
    private void closeQuietly(Cursor closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupViews() {
        downloadsList = (RecyclerView) rootView.findViewById(R.id.rvDownloads);
        downloadsList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        downloadsList.setAdapter(adapter);
        emptyView = (TextView) rootView.findViewById(R.id.tvNoDownloads);
    }

    private void loadDownloads() {
        // LIKE with a trailing % matches every path that starts with the music folder path,
        // including files in its subfolders.
        String selection = MediaStore.Audio.Media.DATA + " like ? ";
        String[] selectionArgs = new String[]{AppUtils.getMusicFolder().getAbsolutePath() + "%"};
        ContentResolver mResolver = getActivity().getContentResolver();
        // query can return null, which would make getCount throw; the cursor is closed once read.
        Cursor cursor = mResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor.getCount() > 0) {
            Log.e("DOWNLOADED_SONGS", "" + cursor.getCount());
            ArrayList<Track> songs = readTracks(cursor);
            adapter.setSongs(songs);
            downloadsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            downloadsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        closeQuietly(cursor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        dialogs = new DialogUtils(getActivity());
        adapter = new DownloadedAdapter(getActivity());
        setupViews();
        // Until READ_EXTERNAL_STORAGE is granted nothing is queried; the grant arrives in
        // onRequestPermissionsResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            loadDownloads();
        }
        return rootView;
    }

    /**
     * Builds one Track per row by moving from the cursor's current position to its end, so the
     * cursor must still sit before the first row. A null or empty cursor gives an empty list, and
     * an exception closes the cursor and returns the tracks read so far.
     */
    public ArrayList<Track> readTracks(Cursor cursor) {
        ArrayList<Track> songs = new ArrayList<Track>();
        if (cursor != null) {
            try {
                if (cursor.getCount() >= 1) {
                    int IdColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int ArtistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int AlbumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int NameColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int PathColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int DiseplayColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                    int DurationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    while (cursor.moveToNext()) {
                        Track song = new Track();
                        int Id = cursor.getInt(IdColumn);
                        song.setTrackId("" + Id);

                        String Artist = cursor.getString(ArtistColumn);
                        song.setArtistName(Artist);

                        String Title = cursor.getString(NameColumn);
                        song.setTrackTitle(Title);
                        // The display name is set after the title, so the display name is what the
                        // track keeps as its title.
                        String Diseplay = cursor.getString(DiseplayColumn);
                        song.setTrackTitle(Diseplay);

                        // MediaStore stores duration in milliseconds, and it is cut to whole
                        // seconds before formatting. For example, "215640" becomes 215, and a null
                        // or empty value becomes 0.
                        String duration = cursor.getString(DurationColumn);
                        long mSongDuration = Long.parseLong(TextUtils.isEmpty(duration) ? "0" : String.valueOf(Long.valueOf(duration) / 1000));
                        song.setTrackDuration(DurationFormatter.format(mSongDuration));

                        String Path = cursor.getString(PathColumn);
                        Log.e("TRACk_PATH", "" + Path);
                        song.setTrackFile(Path);

                        songs.add(song);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(cursor);
            }
        }
        return songs;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads only for request code 1 with a non-empty, granted result; a denial leaves the view
        // as set up.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadDownloads();
        }
    }
}
