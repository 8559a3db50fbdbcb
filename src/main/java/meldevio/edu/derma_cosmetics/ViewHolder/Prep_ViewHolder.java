/*
 * Caches the product name and image, a name label, min and max labels, an editable concentration
 * field and a remove icon from one row layout, so a binder can fill them without looking them up
 * again on each bind. It sets no text and no listeners itself, so all content comes from whoever
 * binds it.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.R;

class Prep_ViewHolder extends RecyclerView.ViewHolder {

    public TextView cont_min1,cont_max1,item_name,cont_name1;
    public EditText cont_conc1;
    public ImageView cont_remove1,image;


    public Prep_ViewHolder(View itemView)
    {
        super(itemView);



        item_name = itemView.findViewById(R.id.product_name);
        image = itemView.findViewById(R.id.product_image);
        cont_name1 = itemView.findViewById(R.id.cont_name1);
        cont_min1 = itemView.findViewById(R.id.cont_min1);
        cont_max1 = itemView.findViewById(R.id.cont_max1);
        cont_conc1 = itemView.findViewById(R.id.cont_conc1);
        cont_remove1 = itemView.findViewById(R.id.cont_remove1);


    }


}
