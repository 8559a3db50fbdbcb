/*
 * Holds the editable ingredient name and the remove icon of one layout_add_ingr row, found once
 * per row so New_Ingr_Adapter can bind them and attach listeners directly.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.R;

class New_Ingr_ViewHolder extends RecyclerView.ViewHolder
{
    public EditText ingr_name;
    public ImageView remove;
    public New_Ingr_ViewHolder(@NonNull View itemView)
    {
        super(itemView);
        ingr_name=itemView.findViewById(R.id.ingr_name);
        remove=itemView.findViewById(R.id.remove_ing);
    }
}
