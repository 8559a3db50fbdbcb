// Stand-in for androidx's LinearLayoutManager: tells the RecyclerView stand-in the direction,
// order and columns of its rows.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    final int orientation;
    final boolean reverseLayout;
    final int spanCount;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this(orientation, reverseLayout, 1);
    }

    LinearLayoutManager(int orientation, boolean reverseLayout, int spanCount) {
        // Accepts any orientation, whereas the library throws IllegalArgumentException for one
        // that is not HORIZONTAL or VERTICAL.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
        this.spanCount = spanCount;
    }
}
