// Stand-in for androidx.recyclerview.widget.RecyclerView (library not served as a jar): only the members this app calls and its adapters need.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/** Creates and binds a view for every item of its adapter, in a list or a grid of spanCount columns, and scrolls. */
public class RecyclerView extends ScrollView {

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView attachedTo;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (this.attachedTo != null) {
                this.attachedTo.bindAll();
            }
        }
    }

    private final LinearLayout content;
    private LayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.content = new LinearLayout(context);
        this.content.setOrientation(LinearLayout.VERTICAL);
        addView(this.content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        bindAll();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attachedTo = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attachedTo = this;
        }
        bindAll();
    }

    /** A size hint only: every item is laid out anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    private void bindAll() {
        this.content.removeAllViews();
        if (this.adapter == null || this.layoutManager == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) this.layoutManager;
        int span = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).spanCount : 1;
        this.content.setOrientation(manager.orientation);
        LinearLayout row = null;
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            // Every item gets a new holder of view type 0 and is bound at once, unlike the
            // library, which recycles holders, binds only visible items and asks getItemViewType.
            ViewHolder holder = this.adapter.onCreateViewHolder(this, 0);
            this.adapter.onBindViewHolder(holder, i);
            if (span == 1) {
                this.content.addView(holder.itemView);
                continue;
            }
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                this.content.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            row.addView(holder.itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
