/*
 * Holds one track as parsed by Gson, with each JSON field kept as a string behind matching public
 * getters and setters. Three extra fields start with defaults that hold unless the JSON has keys
 * with their exact names, since they carry no SerializedName. After AlbumTracksCallback runs,
 * trackFile holds a full URL rather than the server's relative path. loadAlbumArt is the only
 * behaviour: it looks up album art for trackId through the device's media content provider.
 */
package app.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.gson.annotations.SerializedName;

import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * All fields are strings or primitives, so Java serialization of a track needs nothing extra.
 */
public class Track implements Serializable, Cloneable
{

    /**
     * No accessor is shown for this field or the next two, so code reads and writes them directly.
     */
    public boolean selected = true;

    public float playbackProgress = 0f;

    /**
     * Not in the JSON; the whole seconds played so far, starting at 0. The name stays, since the
     * saved current track is stored under it.
     */
    public int downloadState = 0;

    /**
     * Relative file path as served; AlbumTracksCallback overwrites it with the host-prefixed form
     * through setTrackFile.
     */
    @SerializedName("track_file")
    public String trackFile;

    /**
     * Also forms the path segment that loadAlbumArt looks up.
     */
    @SerializedName("track_id")
    public String trackId;

    @SerializedName("track_title")
    public String trackTitle;

    @SerializedName("track_url")
    public String trackUrl;

    @SerializedName("track_image_file")
    public String trackImageFile;

    @SerializedName("artist_id")
    public String artistId;

    @SerializedName("artist_name")
    public String artistName;

    @SerializedName("artist_url")
    public String artistUrl;

    @SerializedName("artist_website")
    public String artistWebsite;

    @SerializedName("album_id")
    public String albumId;

    @SerializedName("album_title")
    public String albumTitle;

    @SerializedName("album_url")
    public String albumUrl;

    @SerializedName("license_title")
    public String licenseTitle;

    @SerializedName("license_url")
    public String licenseUrl;

    @SerializedName("track_language_code")
    public String trackLanguageCode;

    /**
     * Kept as the server's string; nothing here parses it into a number of seconds.
     */
    @SerializedName("track_duration")
    public String trackDuration;

    @SerializedName("track_number")
    public String trackNumber;

    @SerializedName("track_disc_number")
    public String trackDiscNumber;

    /**
     * The explicit and instrumental flags stay strings too, so checking them means comparing text,
     * not reading a boolean.
     */
    @SerializedName("track_explicit")
    public String trackExplicit;

    @SerializedName("track_copyright_c")
    public String trackCopyrightC;

    @SerializedName("track_copyright_p")
    public String trackCopyrightP;

    @SerializedName("track_composer")
    public String trackComposer;

    @SerializedName("track_lyricist")
    public String trackLyricist;

    @SerializedName("track_publisher")
    public String trackPublisher;

    @SerializedName("track_instrumental")
    public String trackInstrumental;

    @SerializedName("track_information")
    public String trackInformation;

    @SerializedName("track_date_recorded")
    public String trackDateRecorded;

    @SerializedName("track_date_created")
    public String trackDateCreated;

    @SerializedName("track_bit_rate")
    public String trackBitRate;

    @SerializedName("track_comments")
    public String trackComments;

    /**
     * The listen count is a string; parse it, and handle null, before doing any arithmetic.
     */
    @SerializedName("track_listens")
    public String trackListens;


    /**
     * Returns the decoded album art bitmap, or null when the provider has no file, returns no
     * descriptor, or a step throws before decoding.
     */
    public Bitmap loadAlbumArt(Context context)
    {
        // Get album art
        Bitmap   albumArt = null;
        BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
        sBitmapOptions.inSampleSize = 1;
        try
        {
            // For a trackId of 42, this names the album art entry of external audio item 42.
            Uri sArtworkUri = Uri.parse("content://media/external/audio/media/" + getTrackId() + "/albumart");
            // Opens the entry read-only; a missing entry surfaces as a FileNotFoundException,
            // which is caught below.
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(sArtworkUri, "r");
            // A null descriptor skips decoding, so albumArt stays null.
            if (pfd != null) {
                // Decodes at full size straight from the descriptor; the descriptor is closed only
                // after decoding returns.
                albumArt = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                pfd.close();
            }

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            // Any other failure, such as a decode or close error, is printed, and the method still
            // returns whatever albumArt holds by then.
            e.printStackTrace();
        }
        return albumArt;
    }

    public String getTrackId()
    {
        return trackId;
    }


    /**
     * The accessors below come in no set order; each setter just stores its argument and each
     * getter returns its field, so they match direct field access.
     */
    public void setAlbumId(String albumId)
    {
        this.albumId = albumId;
    }

    public void setAlbumTitle(String albumTitle)
    {
        this.albumTitle = albumTitle;
    }

    public void setAlbumUrl(String albumUrl)
    {
        this.albumUrl = albumUrl;
    }

    public void setArtistId(String artistId)
    {
        this.artistId = artistId;
    }

    public void setArtistName(String artistName)
    {
        this.artistName = artistName;
    }

    public void setArtistUrl(String artistUrl)
    {
        this.artistUrl = artistUrl;
    }

    public String getAlbumId()
    {
        return albumId;
    }


    public void setArtistWebsite(String artistWebsite)
    {
        this.artistWebsite = artistWebsite;
    }

    public String getAlbumTitle()
    {
        return albumTitle;
    }

    public void setLicenseTitle(String licenseTitle)
    {
        this.licenseTitle = licenseTitle;
    }


    public String getAlbumUrl()
    {
        return albumUrl;
    }

    public void setLicenseUrl(String licenseUrl)
    {
        this.licenseUrl = licenseUrl;
    }


    public String getArtistId()
    {
        return artistId;
    }

    public void setTrackBitRate(String trackBitRate)
    {
        this.trackBitRate = trackBitRate;
    }

    public String getArtistName()
    {
        return artistName;
    }

    public void setTrackComments(String trackComments)
    {
        this.trackComments = trackComments;
    }

    public String getArtistUrl()
    {
        return artistUrl;
    }

    public void setTrackComposer(String trackComposer)
    {
        this.trackComposer = trackComposer;
    }


    public String getArtistWebsite()
    {
        return artistWebsite;
    }

    public void setTrackCopyrightC(String trackCopyrightC)
    {
        this.trackCopyrightC = trackCopyrightC;
    }

    public String getLicenseTitle()
    {
        return licenseTitle;
    }

    public void setTrackCopyrightP(String trackCopyrightP)
    {
        this.trackCopyrightP = trackCopyrightP;
    }


    public String getLicenseUrl()
    {
        return licenseUrl;
    }

    public void setTrackDateCreated(String trackDateCreated)
    {
        this.trackDateCreated = trackDateCreated;
    }


    public String getTrackBitRate()
    {
        return trackBitRate;
    }

    public void setTrackDateRecorded(String trackDateRecorded)
    {
        this.trackDateRecorded = trackDateRecorded;
    }

    public String getTrackComments()
    {
        return trackComments;
    }

    public void setTrackDiscNumber(String trackDiscNumber)
    {
        this.trackDiscNumber = trackDiscNumber;
    }

    public String getTrackComposer()
    {
        return trackComposer;
    }

    public void setTrackDuration(String trackDuration)
    {
        this.trackDuration = trackDuration;
    }


    public String getTrackCopyrightC()
    {
        return trackCopyrightC;
    }

    public void setTrackExplicit(String trackExplicit)
    {
        this.trackExplicit = trackExplicit;
    }

    public String getTrackCopyrightP()
    {
        return trackCopyrightP;
    }

    /**
     * AlbumTracksCallback calls this once per parsed track to store the full URL; it does no
     * checking, so the caller must build the value.
     */
    public void setTrackFile(String trackFile)
    {
        this.trackFile = trackFile;
    }

    public String getTrackDateCreated()
    {
        return trackDateCreated;
    }

    public void setTrackId(String trackId)
    {
        this.trackId = trackId;
    }


    public String getTrackDateRecorded()
    {
        return trackDateRecorded;
    }

    public void setTrackImageFile(String trackImageFile)
    {
        this.trackImageFile = trackImageFile;
    }

    public String getTrackDiscNumber()
    {
        return trackDiscNumber;
    }

    public void setTrackInformation(String trackInformation)
    {
        this.trackInformation = trackInformation;
    }

    /**
     * Returns the duration text unchanged, or null when the JSON lacked it.
     */
    public String getTrackDuration()
    {
        return trackDuration;
    }

    public void setTrackInstrumental(String trackInstrumental)
    {
        this.trackInstrumental = trackInstrumental;
    }


    public String getTrackExplicit()
    {
        return trackExplicit;
    }

    public void setTrackLanguageCode(String trackLanguageCode)
    {
        this.trackLanguageCode = trackLanguageCode;
    }


    /**
     * Returns the host-prefixed URL for tracks that passed through AlbumTracksCallback, and the
     * raw path otherwise.
     */
    public String getTrackFile()
    {
        return trackFile;
    }


    public void setTrackListens(String trackListens)
    {
        this.trackListens = trackListens;
    }

    public String getTrackLyricist()
    {
        return trackLyricist;
    }

    public void setTrackLyricist(String trackLyricist)
    {
        this.trackLyricist = trackLyricist;
    }

    public String getTrackImageFile()
    {
        return trackImageFile;
    }

    /**
     * Track and disc numbers are strings as well, so sorting them as text puts "10" before "2".
     */
    public String getTrackNumber()
    {
        return trackNumber;
    }

    public void setTrackNumber(String trackNumber)
    {
        this.trackNumber = trackNumber;
    }


    public String getTrackInformation()
    {
        return trackInformation;
    }

    public String getTrackPublisher()
    {
        return trackPublisher;
    }

    public void setTrackPublisher(String trackPublisher)
    {
        this.trackPublisher = trackPublisher;
    }


    public String getTrackInstrumental()
    {
        return trackInstrumental;
    }

    public String getTrackTitle()
    {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle)
    {
        this.trackTitle = trackTitle;
    }

    public String getTrackLanguageCode()
    {
        return trackLanguageCode;
    }

    public String getTrackUrl()
    {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl)
    {
        this.trackUrl = trackUrl;
    }

    /**
     * Like the other getters, returns null when the field was absent from the JSON and never set.
     */
    public String getTrackListens()
    {
        return trackListens;
    }

}
