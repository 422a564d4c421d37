package com.ixvelin.WorldLeagues.Clases;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives read access to the league database bundled in the assets, copied to the app's database
 * folder on first use.
 */
public class DBHelper {

	/**
	 * Name of both the asset and the copy in the app's database folder; the two must match.
	 */
	private static final String DB_NAME = "ligas.db";

	private Context myContext;
	private SQLiteDatabase myDataBase;

	public DBHelper(Context context) {
		this.myContext = context;
	}

	// Copia la base de datos de los assets si aun no esta en la carpeta de bases de datos
	public void createDataBase() throws IOException {
		File dbFile = myContext.getDatabasePath(DB_NAME);
		// An existing copy is kept as is, so a newer asset never replaces a database that was
		// already copied.
		if (dbFile.exists()) {
			return;
		}
		// The database folder need not exist yet on a fresh install.
		dbFile.getParentFile().mkdirs();

		InputStream input = myContext.getAssets().open(DB_NAME);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = input.read(buffer)) > 0) {
			output.write(buffer, 0, length);
		}
		output.close();
		input.close();
	}

	/**
	 * Read-only. Call createDataBase first, or no file exists at this path to open.
	 */
	public void openDataBase() throws SQLException {
		myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(),
				null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Needs openDataBase first; before that myDataBase is null.
	 */
	public Cursor rawquery(String sql, String[] args) {
		return myDataBase.rawQuery(sql, args);
	}

	public void close() {
		if (myDataBase != null) {
			myDataBase.close();
		}
	}
}
