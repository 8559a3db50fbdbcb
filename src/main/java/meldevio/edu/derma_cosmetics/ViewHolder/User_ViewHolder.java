/*
 * Holds the mail and status text views and two badge images of a user row, and sends a click on
 * the whole row to an ItemClickListener, along with the holder's current adapter position and
 * isLongClick set to false. setItemClickListener must be called before the row can be clicked,
 * because onClick calls the listener without a null check.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.R;

public class User_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickListener itemClickListener;

    public TextView user_mail,user_status;
    public ImageView fawry_image,paypal_image;

    public void setItemClickListener(ItemClickListener itemClickListener)
    {
        this.itemClickListener = itemClickListener;
    }

    public User_ViewHolder(View itemView)
    {
        super(itemView);


        user_mail = itemView.findViewById(R.id.user_mail);
        user_status = itemView.findViewById(R.id.user_status);
        fawry_image = itemView.findViewById(R.id.fawry_image);
        paypal_image = itemView.findViewById(R.id.paypal1_image);

        itemView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        itemClickListener.onClick(view, getAdapterPosition(), false);
    }
}
