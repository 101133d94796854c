/*
 * Gson-mapped album record, Serializable so that AlbumFragment can receive it from a Bundle under
 * "ALBUM"; every field is kept as the string that was read.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Album implements Serializable, Cloneable
{
    @SerializedName("album_title")
    public String albumTitle;
    @SerializedName("album_handle")
    public String albumHandle;
    @SerializedName("album_tracks")
    public String albumTracks;
    @SerializedName("artist_name")
    public String artistName;
    @SerializedName("album_image_file")
    public String albumImageFile;
}
