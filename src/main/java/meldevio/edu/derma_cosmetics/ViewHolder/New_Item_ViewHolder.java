/*
 * Holds the name, reference and image views of one product row and forwards a tap anywhere on the
 * row to an ItemClickListener, passing the row's adapter position and false.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.R;

public class New_Item_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView item_name;
    public TextView ref;
    public ImageView image;
    private ItemClickListener itemClickListener;


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public New_Item_ViewHolder(View itemView) {
        super(itemView);
        item_name = itemView.findViewById(R.id.product_name);
        ref = itemView.findViewById(R.id.ref);

        image = itemView.findViewById(R.id.product_image);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setItemClickListener must be called before the first tap, because the listener is called
        // here without a null check.
        itemClickListener.onClick(v, getAdapterPosition(), false);
    }
}
