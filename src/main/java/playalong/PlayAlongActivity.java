/*
 * Reuses PlainActivity unchanged except for the title resource it sets at construction.
 */
package playalong;

import com.prirenia.kgl_2020.R;
import com.prirenia.kgl_2020.activity.PlainActivity;

public class PlayAlongActivity extends PlainActivity {

    public PlayAlongActivity() {
        title = R.string.title_play_along;
    }
}
