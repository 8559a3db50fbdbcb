package meldevio.edu.derma_cosmetics.Interface;

import android.view.View;

/**
 * A long press on a list row, with the row's adapter position.
 */
public interface ItemLongClickListener {
    void onLongClick(View view, int position, boolean isLongClick);
}
