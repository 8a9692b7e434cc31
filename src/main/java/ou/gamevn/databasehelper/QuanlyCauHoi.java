/*
 * Builds the question database from a SQL script in the app's assets and reads its questions back
 * as CauHoi objects. createDataBase must run first. It reads the script and creates an open helper
 * for the requested version, then opens the database. Opening runs the script when the file is
 * new, and drops the cauhoi table and reruns the script when the stored version is lower.
 * layNCauHoi and close work through the helper it leaves in the field.
 */
package ou.gamevn.databasehelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The question database. createDataBase installs it from the SQL script in the app's assets when
 * it is missing or older than the version asked for.
 */
public class QuanlyCauHoi {

	static final String DB_NAME = "cauhoi.db";
	static final String DB_SCRIPT = "cauhoi.sql";

	Context context;
	SQLiteOpenHelper helper;

	public QuanlyCauHoi(Context context) {
		this.context = context;
	}

	public void createDataBase(int version) throws IOException {
		final String script = readScript();
		helper = new SQLiteOpenHelper(context, DB_NAME, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The script is cut at every ';', and pieces that are only whitespace, such as the
				// text after the last ';', are skipped.
				for (String statement : script.split(";")) {
					if (statement.trim().length() > 0) {
						db.execSQL(statement);
					}
				}
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				db.execSQL("DROP TABLE IF EXISTS cauhoi");
				onCreate(db);
			}
		};
		// Opening here makes onCreate or onUpgrade run now, not on the first query.
		helper.getWritableDatabase();
	}

	// Every question, in _id order
	public List<CauHoi> layNCauHoi() {
		List<CauHoi> ds = new ArrayList<CauHoi>();
		// The helper is null until createDataBase has run, so calling this earlier throws
		// NullPointerException.
		Cursor c = helper.getReadableDatabase().rawQuery(
				"SELECT _id, dapan, kitu, soluongkt FROM cauhoi ORDER BY _id", null);
		while (c.moveToNext()) {
			ds.add(new CauHoi(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3)));
		}
		c.close();
		return ds;
	}

	public void close() {
		if (helper != null) {
			helper.close();
		}
	}

	private String readScript() throws IOException {
		InputStream in = context.getAssets().open(DB_SCRIPT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
