/*
 * Holds the views of one selectable list row: the name and description text views and the add
 * button. The name text is underlined once, when the holder is created.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.R;

public class Prep_Select_ViewHolder extends RecyclerView.ViewHolder  {

   public TextView cont_desc,cont_name;
    public Button add_btn;

    public Prep_Select_ViewHolder(View itemView)
    {
        super(itemView);


        cont_name = itemView.findViewById(R.id.cont_name);
        cont_desc = itemView.findViewById(R.id.cont_desc);
        add_btn = itemView.findViewById(R.id.add_btn);

        // OR-ing keeps whatever paint flags the view already has and only adds underline, so
        // earlier styling is not lost.
        cont_name.setPaintFlags(cont_name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
