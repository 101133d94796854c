/*
 * Reads and writes favorite tracks in the Favorites_Track table through the handle held by the
 * application's shared FavoritesDbHelper. Each method fetches that handle again, so the helper's
 * database must already be open. Lookups and deletes match on track_id. Errors are printed and
 * turned into null, false or no change rather than thrown.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Track;

import com.jalsavan.musicplayer.util.ApplicationDMPlayer;

public class FavoritesStore {

	/**
	 * getInstance keeps one store, but the public constructor still allows others; all of them
	 * share the static helper.
	 */
	private static FavoritesStore instance = null;
	public Context context = null;

	private static FavoritesDbHelper dbHelper;
	private SQLiteDatabase database;

	public FavoritesStore(Context c) {
		this.context = c;

		// Set once, from the first context's application object, and kept for every later store.
		if (dbHelper == null) {
			dbHelper = ((ApplicationDMPlayer) context.getApplicationContext()).databaseHelper;
		}
	}

	public static synchronized FavoritesStore getInstance(Context context) {
		if (instance == null) {
			instance = new FavoritesStore(context);
		}
		return instance;
	}

	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Returns an open cursor over every row; the caller owns it and must close it. Any error
	 * yields null.
	 */
	public Cursor getAllFavorites() {
		Cursor c = null;
		try {
			database = dbHelper.getDatabase();
			c = database.rawQuery("Select * from Favorites_Track", null);
			return c;
		} catch (Exception ex) {
			closeCursor(c);
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * True when at least one row has the track's id; the cursor is closed on every path before
	 * returning.
	 */
	public boolean isFavorite(Track track) {
		Cursor c = null;
		try {
			String sql = "Select * from Favorites_Track where track_id=?";
			database = dbHelper.getDatabase();
			c = database.rawQuery(sql, new String[]{track.getTrackId()});
			if (c != null && c.getCount() >= 1) {
				closeCursor(c);
				return true;
			}
			closeCursor(c);
		} catch (Exception ex) {
			closeCursor(c);
			ex.printStackTrace();
		}
		return false;
	}

	/** INSERT */
	public void addFavorite(Track track) {
		try {
			database = dbHelper.getDatabase();
			// The insert commits only if setTransactionSuccessful runs. Otherwise, for example
			// after an exception while building the values, endTransaction in the finally block
			// rolls it back.
			database.beginTransaction();
			ContentValues values = new ContentValues();

			values.put("album_id", track.getAlbumId() != null ? track.getAlbumId() : "");
			values.put("album_title", track.getAlbumTitle() != null ? track.getAlbumTitle() : "");
			values.put("album_url", track.getAlbumUrl() != null ? track.getAlbumUrl() : "");
			values.put("artist_id", track.getArtistId() != null ? track.getArtistId() : "");
			values.put("artist_name", track.getArtistName() != null ? track.getArtistName() : "");
			values.put("artist_url", track.getArtistUrl() != null ? track.getArtistUrl() : "");
			values.put("artist_website", track.getArtistWebsite() != null ? track.getArtistWebsite() : "");
			values.put("license_title", track.getLicenseTitle() != null ? track.getLicenseTitle() : "");
			values.put("license_url", track.getLicenseUrl() != null ? track.getLicenseUrl() : "");
			values.put("track_bit_rate", track.getTrackBitRate() != null ? track.getTrackBitRate() : "");
			values.put("track_comments", track.getTrackComments() != null ? track.getTrackComments() : "");
			values.put("track_composer", track.getTrackComposer() != null ? track.getTrackComposer() : "");
			values.put("track_copyright_c", track.getTrackCopyrightC() != null ? track.getTrackCopyrightC() : "");
			values.put("track_copyright_p", track.getTrackCopyrightP() != null ? track.getTrackCopyrightP() : "");
			values.put("track_date_created",
					track.getTrackDateCreated() != null ? track.getTrackDateCreated() : "");
			values.put("track_date_recorded",
					track.getTrackDateRecorded() != null ? track.getTrackDateRecorded() : "");
			values.put("track_disc_number", track.getTrackDiscNumber() != null ? track.getTrackDiscNumber() : "");
			values.put("track_duration", track.getTrackDuration() != null ? track.getTrackDuration() : "");
			values.put("track_explicit", track.getTrackExplicit() != null ? track.getTrackExplicit() : "");
			// track_id is the column that isFavorite and removeFavorite match on.
			values.put("track_id", track.getTrackId() != null ? track.getTrackId() : "");
			values.put("track_image_file", track.getTrackImageFile() != null ? track.getTrackImageFile() : "");
			values.put("track_information", track.getTrackInformation() != null ? track.getTrackInformation() : "");
			values.put("track_instrumental", track.getTrackInstrumental() != null ? track.getTrackInstrumental() : "");
			values.put("track_language_code",
					track.getTrackLanguageCode() != null ? track.getTrackLanguageCode() : "");
			values.put("track_listens", track.getTrackListens() != null ? track.getTrackListens() : "");
			values.put("track_lyricist", track.getTrackLyricist() != null ? track.getTrackLyricist() : "");
			values.put("track_number", track.getTrackNumber() != null ? track.getTrackNumber() : "");
			values.put("track_publisher", track.getTrackPublisher() != null ? track.getTrackPublisher() : "");
			values.put("track_title", track.getTrackTitle() != null ? track.getTrackTitle() : "");
			values.put("track_url", track.getTrackUrl() != null ? track.getTrackUrl() : "");
			values.put("track_file", track.getTrackFile() != null ? track.getTrackFile() : "");

			database.insert("Favorites_Track", null, values);
			database.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			database.endTransaction();
		}
	}

	/** DELETE ROW */
	public void removeFavorite(Track track) {
		try {
			database = dbHelper.getDatabase();
			database.execSQL("DELETE FROM Favorites_Track WHERE track_id= ?", new Object[]{track.getTrackId()});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
