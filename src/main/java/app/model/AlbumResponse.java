/*
 * One page of albums: page is read as a string, total_pages as an int, and dataset fills the album
 * list.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AlbumResponse implements Serializable, Cloneable{


    @SerializedName("page")
    public String pageNumber;
    @SerializedName("total_pages")
    public int totalPages;

    @SerializedName("dataset")
    public List<Album> albums;

}
