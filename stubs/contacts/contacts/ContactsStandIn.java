/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which is the
 * host's: the tests and the start command register it. Its phone and e-mail rows come from
 * stubs/contacts/contacts.txt and are queried through a real SQLite database.
 */
package contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class ContactsStandIn extends ContentProvider {

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, kind TEXT, display_name TEXT, data1 TEXT)");
        db.execSQL("CREATE VIEW phones AS SELECT * FROM data WHERE kind = 'phone'");
        db.execSQL("CREATE VIEW emails AS SELECT * FROM data WHERE kind = 'email'");
        List<String> names = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("contacts.file", "stubs/contacts/contacts.txt")), StandardCharsets.UTF_8)) {
                String[] f = line.split("\\|", -1);
                if (f.length == 3 && !line.startsWith("#")) {
                    if (!names.contains(f[1])) {
                        names.add(f[1]);
                    }
                    db.execSQL("INSERT INTO data (contact_id, kind, display_name, data1) VALUES (?, ?, ?, ?)",
                            new Object[] {names.indexOf(f[1]) + 1, f[0], f[1], f[2]});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** data/phones and data/emails, with the caller's projection, selection and sort order. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI is answered from the table or view named by its last path segment, so only paths
        // ending in phones or emails work, unlike the platform contacts provider.
        return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here, while the platform contacts provider accepts inserts, updates and
        // deletes.
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
