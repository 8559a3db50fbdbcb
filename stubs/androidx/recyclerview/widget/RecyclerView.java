// Stand-in for androidx's RecyclerView: a LinearLayout that creates and binds one holder per
// item of its adapter, in rows of the layout manager's span count, and binds again on each of
// the adapter's notify calls. As with the real one, the rows are made in the next pass of the main
// thread, not during setAdapter. Nothing is recycled and there is no scrolling of its own.
package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean binding, populatePosted;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerViews.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        requestPopulate();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestPopulate();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addOnScrollListener(OnScrollListener listener) {
        // The stand-in does not scroll, so no scroll event is ever sent.
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    void requestPopulate() {
        if (!populatePosted) {
            populatePosted = true;
            new Handler(Looper.getMainLooper()).post(this::populate);
        }
    }

    /** Makes and binds a holder for every item, laid out as the layout manager says. */
    @SuppressWarnings("unchecked")
    private void populate() {
        populatePosted = false;
        binding = true;
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        removeAllViews();
        LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        int spans = manager == null ? 1 : manager.spanCount;
        setOrientation(manager != null && manager.orientation == HORIZONTAL ? HORIZONTAL : VERTICAL);
        LinearLayout row = null;
        int count = adapter == null || layoutManager == null ? 0 : adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            View item = holder.itemView;
            if (spans == 1) {
                addView(item, manager.reverseLayout ? 0 : getChildCount());
                continue;
            }
            if (position % spans == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(item, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        binding = false;
    }

    /** Binds the existing holders in the range again. */
    @SuppressWarnings("unchecked")
    void rebind(int start, int count) {
        if (binding || populatePosted) {
            return;
        }
        binding = true;
        for (int position = Math.max(start, 0); position < Math.min(start + count, holders.size()); position++) {
            adapter.onBindViewHolder(holders.get(position), position);
        }
        binding = false;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> recyclerViews = new ArrayList<>();

        @NonNull
        public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(@NonNull VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.requestPopulate();
            }
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int start, int count) {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public final void notifyItemRangeChanged(int start, int count) {
            for (RecyclerView recyclerView : new ArrayList<>(recyclerViews)) {
                recyclerView.rebind(start, count);
            }
        }
    }

    public abstract static class ViewHolder {
        @NonNull
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(@NonNull View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final void setIsRecyclable(boolean recyclable) {
        }
    }

    public abstract static class LayoutManager {
        public void scrollToPosition(int position) {
            // The RecyclerView stand-in shows every row at once, so there is nothing to scroll.
        }
    }

    public abstract static class OnScrollListener {
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
