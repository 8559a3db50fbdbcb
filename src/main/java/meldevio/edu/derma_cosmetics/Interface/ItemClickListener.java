package meldevio.edu.derma_cosmetics.Interface;

import android.view.View;

/**
 * A tap on a list row, with the row's adapter position.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
