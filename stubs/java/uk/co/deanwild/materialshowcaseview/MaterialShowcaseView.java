// Stand-in for MaterialShowcaseView (library not served as a jar): only the members this app calls (withRectangleShape keeps
// the plain overlay). Shown as an overlay on the activity's content with its text and
// its dismiss button below the target; dismissing removes it and shows the sequence's next item.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final TextView content;
    private final Button dismiss;
    private final LinearLayout box;
    private View target;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xDD000000);
        setClickable(true);
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        content = new TextView(activity);
        content.setTextColor(Color.WHITE);
        content.setTextSize(20);
        content.setGravity(Gravity.CENTER);
        dismiss = new Button(activity);
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void show(final MaterialShowcaseSequence sequence) {
        if (activity.isFinishing()) {
            return;
        }
        final ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        // Unlike the library, no cut-out highlights the target, so the dim overlay covers it too,
        // and the box always goes below it, even near the bottom where the library would place the
        // text above.
        if (target != null && target.getHeight() > 0) {
            // The text and button go just below the target.
            int[] at = new int[2];
            int[] rootAt = new int[2];
            target.getLocationInWindow(at);
            root.getLocationInWindow(rootAt);
            LayoutParams lp = (LayoutParams) box.getLayoutParams();
            lp.gravity = Gravity.TOP;
            lp.topMargin = at[1] - rootAt[1] + target.getHeight();
        }
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(MaterialShowcaseView.this);
                sequence.start();
            }
        });
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            view.dismiss.setText(dismissText);
            return this;
        }

        public Builder withRectangleShape() {
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            view.content.setText(contentText);
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
