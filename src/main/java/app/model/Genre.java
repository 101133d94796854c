/*
 * Gson-mapped genre record with a title, handle and colour, all kept as the strings the JSON
 * supplies.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Genre implements Serializable, Cloneable {

    @SerializedName("genre_title")
    public String genreTitle;

    @SerializedName("genre_handle")
    public String genreHandle;

    @SerializedName("genre_color")
    public String genreColor;
}
