/*
 * Supplies home-screen ViewPager pages, one for each MatchResult, built from the schedule row
 * layout. instantiateItem inflates a fresh page each time, fills it with the match's date, teams,
 * live score and status, adds it to the container and returns the view itself as the page key.
 * isViewFromObject then matches keys by identity. A tap on a page opens LiveScoreDetails with the
 * match id, teams and image URLs.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.LiveScoreDetails;

import java.util.ArrayList;

import model.MatchResult;

/**
 * One page per live match on the home screen. A tap opens the match's live score.
 */
public class ScorePagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Raw list; elements are cast to MatchResult when a page is built.
     */
    ArrayList matches;

    public ScorePagerAdapter(Activity activity, ArrayList matches) {
        this.activity = activity;
        this.matches = matches;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so that addView below attaches it once; adding a view that
        // already has a parent throws.
        View page = activity.getLayoutInflater().inflate(R.layout.scheduleadapter_row, container, false);
        final MatchResult match = (MatchResult) matches.get(position);
        ((TextView) page.findViewById(R.id.match_date)).setText(match.getDate() + "  " + match.getTime());
        ((TextView) page.findViewById(R.id.team1_name)).setText(match.getTeam1());
        ((TextView) page.findViewById(R.id.team2_name)).setText(match.getTeam2());
        ((TextView) page.findViewById(R.id.match_result)).setText(match.getLiveScoreText());
        ((TextView) page.findViewById(R.id.match_status)).setText(match.getMatchStatusText());
        Glide.with(activity).load(match.getTeam1ImageUrl()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) page.findViewById(R.id.team1_img));
        Glide.with(activity).load(match.getTeam2ImageUrl()).placeholder(R.drawable.empty_photo)
                .error(R.drawable.empty_photo).into((ImageView) page.findViewById(R.id.team2_img));
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, LiveScoreDetails.class);
                i.putExtra("image", match.getImageName());
                i.putExtra("ID", match.getId());
                i.putExtra("team1", match.getTeam1());
                i.putExtra("team2", match.getTeam2());
                // The image URLs go under team1_image and team2_image here, not the _url keys that
                // ResultAdapter uses.
                i.putExtra("team1_image", match.getTeam1ImageUrl());
                i.putExtra("team2_image", match.getTeam2ImageUrl());
                activity.startActivity(i);
            }
        });
        // The page has to be in the container to be shown, and the object returned is that same
        // view, which isViewFromObject relies on.
        container.addView(page);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
