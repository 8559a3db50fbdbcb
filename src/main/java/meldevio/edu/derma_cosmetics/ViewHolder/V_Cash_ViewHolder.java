/*
 * Holds the mail, status, receipt number, time and phone text views of a request row, plus its
 * rec_layout container. A click on the whole row goes to an ItemClickListener, along with the
 * current adapter position and isLongClick set to false. The listener must be set through
 * setItemClickListener before the first click, since onClick calls it without checking for null.
 * V_Cash_Adapter uses its own nested holder of the same name, not this class.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.R;

public class V_Cash_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    public TextView mail, status, rec_number,time,phone;
    public LinearLayout rec_layout;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public V_Cash_ViewHolder(View itemView) {
        super(itemView);


        mail = itemView.findViewById(R.id.mail);
        status = itemView.findViewById(R.id.status);
        rec_number = itemView.findViewById(R.id.rec_number);
        time = itemView.findViewById(R.id.time);
        phone = itemView.findViewById(R.id.phone);
        // rec_layout is held as a LinearLayout, so that view in the layout must be a LinearLayout or
        // a subclass.
        rec_layout = itemView.findViewById(R.id.rec_layout);

        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        itemClickListener.onClick(view, getAdapterPosition(), false);
    }
}
