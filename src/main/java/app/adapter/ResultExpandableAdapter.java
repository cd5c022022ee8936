/*
 * Reuses ScoreListAdapter's grouping and row drawing and changes only how a child's packed text is
 * read. rowData casts each child to ResultItem, so every child list passed in must hold ResultItem
 * objects.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import adapter.ScoreListAdapter;
import model.ResultItem;

/**
 * The result's games, shown like the live score's: one group per game title, children of
 * ResultItem holding the same 15 packed fields.
 */
public class ResultExpandableAdapter extends ScoreListAdapter {

    public ResultExpandableAdapter(Context context, Activity activity, ArrayList groupTitles, HashMap itemsByGroup) {
        super(context, activity, groupTitles, itemsByGroup);
    }

    @Override
    protected String rowData(Object child) {
        return ((ResultItem) child).getData();
    }
}
