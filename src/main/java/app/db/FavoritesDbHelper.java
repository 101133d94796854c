/*
 * Owns the favorites SQLite database. The constructor reads the name and version from string
 * resources and makes sure the database file exists. openDatabase then opens that file read-write,
 * and getDatabase hands the handle to callers such as FavoritesStore. onCreate and onUpgrade
 * define the single Favorites_Track table, all of whose columns are TEXT.
 */
package app.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalsavan.mixtape.R;

public class FavoritesDbHelper extends SQLiteOpenHelper {

	private Context context;
	/**
	 * Null until openDatabase succeeds, so getDatabase returns null before then.
	 */
	private SQLiteDatabase sqliteDatabase;
	private String databasePath = "";

	/**
	 * These are static, so each new helper overwrites them with the values read from resources.
	 */
	private static String database = "";
	private static int databaseVersion = 0;

	public FavoritesDbHelper(Context context) {
		super(
				context,
				context.getResources().getString(R.string.DataBaseName),
				null,
				Integer.parseInt(context.getResources().getString(R.string.DataBaseName_Version)));
		
		this.context = context;

		database = context.getResources().getString(R.string.DataBaseName);
		databaseVersion = Integer.parseInt(context.getResources().getString(R.string.DataBaseName_Version));

		databasePath = context.getDatabasePath(database).getPath();
		// Opening and closing at once only creates the file if it is missing, so the path-based
		// open in openDatabase finds it.
		context.openOrCreateDatabase(database, Context.MODE_PRIVATE, null).close();
	}

	public static String createTableSql() {
		return "CREATE TABLE Favorites_Track (album_id TEXT,album_title TEXT,album_url TEXT,artist_id TEXT,artist_name TEXT,artist_url TEXT,artist_website TEXT,license_title TEXT,license_url TEXT,track_bit_rate TEXT,track_comments TEXT,track_composer TEXT,track_copyright_c TEXT,track_copyright_p TEXT,track_date_created TEXT,track_date_recorded TEXT,track_disc_number TEXT,track_duration TEXT,track_explicit TEXT,track_id TEXT,track_image_file TEXT,track_information TEXT,track_instrumental TEXT,track_language_code TEXT,track_listens TEXT,track_lyricist TEXT,track_number TEXT,track_publisher TEXT,track_title TEXT,track_url TEXT,track_file TEXT);";
	}
	/**
	 * Get database.
	 */
	public SQLiteDatabase getDatabase() {
		return sqliteDatabase;
	}

	public void openDatabase() {
		try {
			// A failure is printed and leaves the previous handle, or null, in place.
			sqliteDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public synchronized void close() {
		if (getDatabase() != null) {
			getDatabase().close();
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			database.execSQL(createTableSql());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		try {
			// Any upgrade, for example from version 1 to 2, drops the table and all stored
			// favorites, then recreates it empty.
			database.execSQL("DROP TABLE IF EXISTS Favorites_Track");
			onCreate(database);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

}
