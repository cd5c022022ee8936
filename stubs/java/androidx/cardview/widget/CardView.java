// Stand-in for androidx.cardview.widget.CardView (library not served as a jar): a FrameLayout, as the app only shows and hides it.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
