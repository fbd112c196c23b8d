/*
 * Copies the bundled sqlite asset into the app's database folder once, then opens that copy
 * read-only. createDataBase must run before openDataBase, because opening needs the file to exist;
 * close releases the handle that was opened last.
 */
package iscon.dev.shayriandsms.DataBase;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The shipped database: copied from the assets on first run, then opened from the app's
 * database folder.
 */
public class DataBaseHelper {
    private static final String DB_NAME = "shayri.sqlite";
    private final Context context;
    private SQLiteDatabase dataBase;

    public DataBaseHelper(Context context) {
        this.context = context;
    }

    public void createDataBase() throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        // An existing file is kept as it is, so the asset is copied only on the first run.
        if (dbFile.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME); OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    public SQLiteDatabase openDataBase() throws SQLException {
        // Each call replaces the stored handle, so close reaches only the latest one.
        dataBase = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return dataBase;
    }

    public void close() {
        if (dataBase != null) {
            dataBase.close();
        }
    }
}
