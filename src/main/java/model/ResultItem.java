/*
 * Wraps one game row as an unsplit string and leaves the splitting to the caller. The three static
 * collections are shared by every user of the class and keep their contents until a caller clears
 * them.
 */
package model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One game row of a match result: 15 ';'-separated fields (team1 p1;p2, team2 p1;p2, both scores,
 * both team names, four ranks, history link, both team image URLs). The static lists hold the
 * groups shown by ResultDetailsFromSchedule.
 */
public class ResultItem {
    public static ArrayList<String> groupTitles = new ArrayList<>();
    public static ArrayList<ResultItem> items = new ArrayList<>();
    public static HashMap<String, ArrayList<ResultItem>> itemsByGroup = new HashMap<>();

    private String data;

    public ResultItem(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
