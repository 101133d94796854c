/*
 * One page of tracks; AlbumTracksCallback reads only dataset, while aTracks fills a second list
 * when that key is present.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TrackResponse implements Serializable, Cloneable{


    @SerializedName("page")
    public String pageNumber;
    @SerializedName("total_pages")
    public int totalPages = 0;

    @SerializedName("dataset")
    public List<Track> tracks;


    @SerializedName("aTracks")
    public List<Track> albumTracks;

}
