/*
 * Wraps one SQLite file behind a process-wide instance that getInstance creates on its first call.
 * Callers then open it, run one query or update method, and close it. The first open builds the
 * table and loads it from assets; later opens reuse the file on disk. Every read goes through
 * query, which maps rows to Content objects by column position.
 */
package com.galrera.zoodenzali.DataBase;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galrera.zoodenzali.Models.Content;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The contents database. On first open it is made and filled from assets/contents.txt, one content
 * a line: its title, a tab, then its text.
 */
public class DatabaseAccess {

    /**
     * Built with the application context, so the singleton does not hold the activity or fragment
     * that first asked for it.
     */
    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(final Context context, SQLiteDatabase.CursorFactory factory) {
        openHelper = new SQLiteOpenHelper(context, "contents.db", factory, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contents (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, text TEXT, favorite INTEGER DEFAULT 0)");
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("contents.txt"), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Limit 2 splits only at the first tab, so later tabs stay in the text.
                        // Example: "A\tB\tC" gives title "A" and text "B\tC".
                        db.execSQL("INSERT INTO contents (title, text) VALUES (?, ?)", line.split("\t", 2));
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DatabaseAccess getInstance(Context context, SQLiteDatabase.CursorFactory factory) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext(), factory);
        }
        return instance;
    }

    public void open() {
        database = openHelper.getWritableDatabase();
    }

    public void close() {
        // Guards against close before any open. The field keeps the closed handle, so open must
        // run again before the next query.
        if (database != null) {
            database.close();
        }
    }

    /**
     * The contents whose title or text holds the word.
     */
    public ArrayList<Content> searchRequest(String word) {
        // The word is bound once per column. instr is a plain, case-exact substring test with no
        // LIKE wildcards.
        return query("SELECT * FROM contents WHERE instr(title, ?) > 0 OR instr(text, ?) > 0", word, word);
    }

    public ArrayList<Content> getAllContents() {
        return query("SELECT * FROM contents");
    }

    public ArrayList<Content> getFavorites() {
        return query("SELECT * FROM contents WHERE favorite = 1");
    }

    public void setFavorite(int id, boolean favorite) {
        database.execSQL("UPDATE contents SET favorite = ? WHERE id = ?", new Object[]{favorite ? 1 : 0, id});
    }

    private ArrayList<Content> query(String sql, String... args) {
        ArrayList<Content> contents = new ArrayList<>();
        try (Cursor cursor = database.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Columns are read by index in CREATE TABLE order (id, title, text, favorite), and
                // any favorite value other than 1 reads as false.
                contents.add(new Content(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3) == 1));
            }
        }
        return contents;
    }
}
