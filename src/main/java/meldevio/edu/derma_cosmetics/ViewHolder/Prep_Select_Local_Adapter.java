/*
 * Lists ingredients that can be added to a preparation, each with an Add or Remove button that
 * writes straight to Prep_Local_Database. On bind, the button's label comes from the
 * Prep_Select_Item screen's check_existing count for the ingredient id. On press, the database
 * decides instead: an existing id is deleted, a group already holding Common.max_number rows is
 * refused, and anything else is inserted under Common.recycler_ref. Holders are never recycled, so
 * each keeps the state and handler of its own row. The filter keeps rows whose content equals the
 * constraint exactly.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Common.Common;
import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Select_Item_Model;
import meldevio.edu.derma_cosmetics.Prep_Select_Item;
import meldevio.edu.derma_cosmetics.R;

public class Prep_Select_Local_Adapter extends RecyclerView.Adapter<Prep_Select_Local_Adapter.Prep_Select_Local_ViewHolder> implements Filterable {
    private List<Prep_Select_Item_Model> ingredients;
    /**
     * Snapshot of the rows given to the constructor; filters read it, while ingredients, the
     * caller's list, is cleared and refilled.
     */
    private List<Prep_Select_Item_Model> ingredientsFull;
    private OnItemClickListener mListener;
    private Context context;



    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public Prep_Select_Local_Adapter(Context context, List<Prep_Select_Item_Model> ingredients_models) {
        this.context = context;
        this.ingredients = ingredients_models;
        ingredientsFull = new ArrayList<>(ingredients_models);

    }

    @NonNull
    @Override
    public Prep_Select_Local_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prep_select, parent, false);
        return new Prep_Select_Local_ViewHolder(listItem, mListener);

    }

    @Override
    public void onBindViewHolder(@NonNull final Prep_Select_Local_ViewHolder holder, final int position) {
        Prep_Select_Item_Model prep_select_item_model = ingredients.get(position);


        // getIng_Name and getDescription must not return null, since both are trimmed here.
        holder.cont_name.setText(ingredients.get(position).getIng_Name().trim());
        holder.cont_desc.setText(ingredients.get(position).getDescription().trim());


        // When the context is not a Prep_Select_Item, the button keeps whatever label and colour
        // the layout gives it.
        if (context instanceof Prep_Select_Item) {
            Integer state = (((Prep_Select_Item) context).check_existing(ingredients.get(position).getIng_ID().trim()));
            if (state > 0) {


                holder.add_btn.setBackgroundColor(context.getResources().getColor(R.color.gray));
                holder.add_btn.setText("Remove");


            } else {


                // Only this branch enables the button; the Remove branch leaves the enabled state
                // as it is.
                holder.add_btn.setEnabled(true);
                holder.add_btn.setBackground(context.getResources().getDrawable(R.drawable.rounded_btn));
                holder.add_btn.setText("Add");
            }


        }


        holder.add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The group key joins the main title number and the content: "3" and " Oils " give
                // "3_oils".
                String check_content_duplicate = ingredients.get(position).getMain_Title_No() + "_" + ingredients.get(position).getContent().toLowerCase().trim();
                Prep_Local_Database database = new Prep_Local_Database(context);

                // The database count, not the label on the button, decides the action, so a press
                // follows what is stored at that moment even if the label is out of date.
                if (database.getCount_Selected_Id(ingredients.get(position).getIng_ID()) > 0) {
                    database.delete_by_cont_id(ingredients.get(position).getIng_ID());
                    holder.add_btn.setBackground(context.getResources().getDrawable(R.drawable.rounded_btn));

                    // The snack bar call casts the context without an instanceof check, so this
                    // path requires the context to be a Prep_Select_Item.
                    holder.add_btn.setText("Add");
                    ((Prep_Select_Item) context).snackBar("Item Deleted", v);
                } else if (database.getCount_filter(check_content_duplicate) >= Common.max_number) {
                    Toast.makeText(context, "Maximum Number is " + Common.max_number + " Items", Toast.LENGTH_SHORT).show();

                } else {

                    // The min and max concentrations are parsed from text, so a non-numeric value
                    // throws NumberFormatException before the insert. The minimum is passed a
                    // second time, and the last argument joins the phase with Common.recycler_ref.
                    database.insert(Common.recycler_ref,

                            ingredients.get(position).getIng_ID(), ingredients.get(position).getMain_Title(),
                            Integer.parseInt(ingredients.get(position).getMain_Title_No()),
                            ingredients.get(position).getIng_Name(), ingredients.get(position).getDescription(),
                            ingredients.get(position).getPhase(), check_content_duplicate, Float.parseFloat(ingredients.get(position).getMin_conc()), Float.parseFloat(ingredients.get(position).getMax_conc()),
                            Float.parseFloat(ingredients.get(position).getMin_conc()), "True", ingredients.get(position).getPhase() + Common.recycler_ref);


                    holder.add_btn.setBackgroundColor(context.getResources().getColor(R.color.gray));

                    holder.add_btn.setText("Remove");

                    ((Prep_Select_Item) context).snackBar("Item Added Successfully", v);


                }


            }
        });

        // Because the holder is not recycled, the label and click handler set above are never
        // carried over to another row's holder.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }


    public static class Prep_Select_Local_ViewHolder extends RecyclerView.ViewHolder {
        public TextView cont_name;
        public TextView cont_desc;
        public Button add_btn;


        public Prep_Select_Local_ViewHolder(@NonNull View itemView, final OnItemClickListener listener) {
            super(itemView);
            cont_name = itemView.findViewById(R.id.cont_name);
            cont_desc = itemView.findViewById(R.id.cont_desc);
            add_btn = itemView.findViewById(R.id.add_btn);

            // Underlines the name by adding the flag to the existing paint flags rather than
            // replacing them.
            cont_name.setPaintFlags(cont_name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);


            // Item taps report getAdapterPosition, so after filtering the position indexes
            // ingredients, not the snapshot.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null) {

                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }

                }
            });

        }
    }


    /**
     * The source is ingredientsFull, the rows given at construction, so each filter starts from all of
     * them; publishResults rewrites ingredients.
     */
    private Filter Prep_Select_Local_filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Prep_Select_Item_Model> filteredlist = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filteredlist.addAll(ingredientsFull);


            } else {
                String filterpattern = charSequence.toString().toLowerCase().trim();
                for (Prep_Select_Item_Model s : ingredientsFull) {
                    // Unlike the other filters, this one needs an exact match after both sides are
                    // lower-cased and trimmed: " Oils" matches content "oils ", but "oil" does
                    // not.
                    if (s.getContent().toLowerCase().trim().equals(filterpattern)) {

                        filteredlist.add(s);
                    }
                }
            }


            FilterResults results = new FilterResults();
            results.values = filteredlist;
            return results;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ingredients.clear();
            ingredients.addAll((List) filterResults.values);
            notifyDataSetChanged();

        }
    };


    @Override
    public Filter getFilter() {
        return Prep_Select_Local_filter;
    }

}
