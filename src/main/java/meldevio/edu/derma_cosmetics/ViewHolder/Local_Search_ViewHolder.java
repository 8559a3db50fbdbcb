/*
 * Looks up the row's text and image views once and routes the row's own click and long press to
 * listeners the adapter sets. Each later set replaces the earlier listener.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.Interface.ItemLongClickListener;
import meldevio.edu.derma_cosmetics.R;

/**
 * Holds one catalogue item row (product_layout, or search_layout, which has no image) and forwards
 * a tap or a long press on the row, with its adapter position.
 */
public class Local_Search_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public TextView item_name;
    public ImageView image;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public Local_Search_ViewHolder(View itemView) {
        super(itemView);
        item_name = itemView.findViewById(R.id.product_name);
        // In search_layout this lookup finds nothing, so image is null there.
        image = itemView.findViewById(R.id.product_image);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click listener must be set before the first tap; the position may be NO_POSITION (-1)
        // and is passed on as it is.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onLongClick(v, getAdapterPosition(), true);
        }
        // Returning true consumes the long press even when no listener is set, so no click follows
        // it.
        return true;
    }
}
