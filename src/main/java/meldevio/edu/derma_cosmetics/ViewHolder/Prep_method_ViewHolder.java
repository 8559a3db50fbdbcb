/*
 * Holds the name, concentration and phase text views of one layout_prep_method row.
 * Prep_method_Adapter creates this holder and sets all three texts each time it binds a row.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import meldevio.edu.derma_cosmetics.R;

class Prep_method_ViewHolder extends RecyclerView.ViewHolder {


   public TextView cont_name,phase,cont_conc;

    public Prep_method_ViewHolder(View itemView)
    {
        super(itemView);


        cont_name = itemView.findViewById(R.id.cont_name);
        cont_conc = itemView.findViewById(R.id.cont_conc);
        phase = itemView.findViewById(R.id.cont_phase);



    }

}
