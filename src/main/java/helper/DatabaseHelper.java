/*
 * Keeps the app's data in SQLite: onCreate builds six tables from the column arrays, each keyed by
 * its first column. Each add or insert method passes its model's getters, in column order, to
 * insert, which writes the row as text (or as a blob for image bytes) and replaces any row that
 * has the same key. Reads close their cursors before they return. clearMatchDetails and
 * clearSponsors empty their tables so that a fresh download can be stored again.
 */
package helper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.DetailItem;
import app.model.HandicapItem;
import app.model.MatchResultItem;
import model.MatchResult;
import model.Sponsor;

/**
 * The app's local store (SQLite): live matches with their result data, results, standings,
 * handicaps, and sponsors with their images. Each call opens the database as needed, so a
 * write after close() still lands.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Each array lists a table's columns in the order its add method passes values to insert;
     * getSponsors also reads SPONSOR_COLUMNS by these positions.
     */
    private static final String[] MATCH_COLUMNS = {"id", "teams", "date", "time", "score_board",
            "winner_name", "results", "image_name", "team1_image_url", "team2_image_url", "team1",
            "team2", "text1", "text2", "result_data", "live_score_text", "match_status_text"};
    private static final String[] RESULT_COLUMNS = {"id", "teams", "date", "time", "score_board",
            "winner_name", "result", "image_name", "team1", "team2", "text1", "text2",
            "group_name", "result_data", "team1_image_url", "team2_image_url"};
    /**
     * Standings are keyed by team, so a team has one row across all groups: storing it again under
     * another group replaces the first row.
     */
    private static final String[] STANDING_COLUMNS = {"team", "group_name", "points", "played",
            "won", "lost", "noresult", "net_difference", "team_image"};
    private static final String[] HANDICAP_COLUMNS = {"id", "team", "handicap", "image_link",
            "owners", "total_played", "group_name", "popup_image_link"};
    private static final String[] SPONSOR_COLUMNS = {"id", "ordering", "sponsor", "image",
            "thumbnail", "website", "contact_no", "description", "contact_name", "contact_number",
            "description_text", "company_profile", "phone", "company_profile_text", "designation"};
    /**
     * Pairs a sponsor id with that sponsor's image bytes, so there is one image per sponsor.
     */
    private static final String[] IMAGE_COLUMNS = {"id", "image_data"};

    /**
     * Kept only so that setupActionBar can reach the Activity's action bar.
     */
    private final Context context;

    public DatabaseHelper(Context context) {
        // This is version 1 of the database file; onCreate runs on the first getWritableDatabase
        // or getReadableDatabase call when the file does not exist yet.
        super(context, "kgl_local.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, "matches", MATCH_COLUMNS);
        createTable(db, "results", RESULT_COLUMNS);
        createTable(db, "standings", STANDING_COLUMNS);
        createTable(db, "handicaps", HANDICAP_COLUMNS);
        createTable(db, "sponsors", SPONSOR_COLUMNS);
        createTable(db, "sponsor_images", IMAGE_COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The first column is the key: a row stored again under it replaces the old one.
    private static void createTable(SQLiteDatabase db, String table, String[] columns) {
        // The columns get no declared type, so SQLite keeps each value as bound: text from insert,
        // or a blob. Example: sponsor_images gives CREATE TABLE sponsor_images (id, image_data,
        // PRIMARY KEY (id)).
        db.execSQL("CREATE TABLE " + table + " (" + String.join(", ", columns)
                + ", PRIMARY KEY (" + columns[0] + "))");
    }

    /**
     * values must follow the order of columns and be at least as many; a shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    private void insert(String table, String[] columns, Object... values) {
        ContentValues row = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            // Byte arrays stay blobs and everything else becomes String.valueOf text, so an int id
            // 7 is stored as "7"; null stays SQL NULL.
            if (values[i] instanceof byte[]) {
                row.put(columns[i], (byte[]) values[i]);
            } else {
                row.put(columns[i], values[i] == null ? null : String.valueOf(values[i]));
            }
        }
        // CONFLICT_REPLACE removes the old row with the same key before inserting, so storing a
        // list again overwrites rows instead of duplicating them.
        getWritableDatabase().insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The screen draws its own header (title and back button), so the window's action bar is hidden. */
    public void setupActionBar() {
        // A context that is not an Activity, or a theme with no action bar, gives null, and then
        // nothing is hidden.
        ActionBar actionBar = context instanceof Activity ? ((Activity) context).getActionBar() : null;
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Creates or opens the database now, not at the first read or write.
     */
    public void open() {
        getWritableDatabase();
    }

    public void addMatchDetail(MatchResult m) {
        insert("matches", MATCH_COLUMNS, m.getId(), m.getTeams(), m.getDate(), m.getTime(),
                m.getScoreBoard(), m.getWinnerName(), m.getResults(), m.getImageName(),
                m.getTeam1ImageUrl(), m.getTeam2ImageUrl(), m.getTeam1(), m.getTeam2(),
                m.getText1(), m.getText2(), m.getResultData(), m.getLiveScoreText(),
                m.getMatchStatusText());
    }

    /**
     * Results go to the same matches table as details, so a result with the same id replaces the
     * detail row.
     */
    public void addMatchResult(MatchResult matchResult) {
        addMatchDetail(matchResult);
    }

    public void clearMatchDetails() {
        getWritableDatabase().delete("matches", null, null);
    }

    /**
     * Empties only the matches table; results, standings, handicaps and sponsors stay.
     */
    public void deleteAll() {
        clearMatchDetails();
    }

    /** The stored result_data JSON of the match, or an empty object when none is stored. */
    public String getMatchScores(int matchId) {
        // matchId is bound as text, and insert stored the ids as text, so 12 matches a row stored
        // as "12" but not one stored as "012".
        Cursor cursor = getReadableDatabase().query("matches", new String[]{"result_data"},
                "id = ?", new String[]{String.valueOf(matchId)}, null, null, null);
        try {
            // A missing row and a NULL result_data both give "{}".
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "{}";
        } finally {
            cursor.close();
        }
    }

    public void addResult(MatchResultItem r) {
        insert("results", RESULT_COLUMNS, r.getId(), r.getTeams(), r.getDate(), r.getTime(),
                r.getScoreBoard(), r.getWinnerName(), r.getResult(), r.getImageName(),
                r.getTeam1(), r.getTeam2(), r.getText1(), r.getText2(), r.getGroup(),
                r.getResultData(), r.getTeam1ImageUrl(), r.getTeam2ImageUrl());
    }

    public void addStanding(DetailItem d) {
        insert("standings", STANDING_COLUMNS, d.getTeam(), d.getGroup(), d.getPoints(),
                d.getPlayed(), d.getWon(), d.getLost(), d.getNoResult(),
                d.getNetDifference(), d.getTeamImage());
    }

    public void addHandicap(HandicapItem h) {
        insert("handicaps", HANDICAP_COLUMNS, h.getId(), h.getTeam(), h.getHandicap(),
                h.getImageLink(), h.getOwners(), h.getTotalPlayed(), h.getGroup(),
                h.getPopupImageLink());
    }

    /**
     * The images are cleared together with the sponsors, so no image row stays without its sponsor
     * row.
     */
    public void clearSponsors() {
        getWritableDatabase().delete("sponsors", null, null);
        getWritableDatabase().delete("sponsor_images", null, null);
    }

    public void insertSponsor(Sponsor s) {
        insert("sponsors", SPONSOR_COLUMNS, s.getId(), s.getOrdering(), s.getSponsor(),
                s.getImage(), s.getThumbnail(), s.getWebsite(), s.getContactNo(),
                s.getDescription(), s.getContactName(), s.getContactNumber(),
                s.getDescriptionText(), s.getCompanyProfile(), s.getPhone(),
                s.getCompanyProfileText(), s.getDesignation());
    }

    public void insertImage(Sponsor sponsor) {
        // Only the id and the bytes are written; the bytes take insert's byte[] branch and are
        // stored as a blob.
        insert("sponsor_images", IMAGE_COLUMNS, sponsor.getId(), sponsor.getImageData());
    }

    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "sponsors");
    }

    /** The stored sponsors, in the order they were stored. */
    public List getSponsors() {
        List<Sponsor> sponsors = new ArrayList<Sponsor>();
        // Sorting by rowid follows the order of insertion, not the ordering column.
        Cursor c = getReadableDatabase().query("sponsors", SPONSOR_COLUMNS, null, null, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                // Positions follow SPONSOR_COLUMNS; the id was stored as text, and getInt turns it
                // back into a number, e.g. "7" becomes 7.
                sponsors.add(new Sponsor(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getString(12),
                        c.getString(13), c.getString(14)));
            }
        } finally {
            c.close();
        }
        return sponsors;
    }

    /** The image bytes stored for the sponsor, or null when none are stored. */
    public byte[] getImageBytes(int sponsorId) {
        Cursor cursor = getReadableDatabase().query("sponsor_images", new String[]{"image_data"},
                "id = ?", new String[]{String.valueOf(sponsorId)}, null, null, null);
        try {
            // getBlob also returns null for a row whose image_data is NULL.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }
}
