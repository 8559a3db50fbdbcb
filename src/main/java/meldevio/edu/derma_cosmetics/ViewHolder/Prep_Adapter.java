/*
 * Shows the selected ingredients of a preparation with their allowed range and an editable
 * concentration, and keeps the local database and the Prep_Platform screen in step with each edit
 * or removal. onBindViewHolder colours the concentration field: red outside min to max, grey and
 * locked when in range with recycler_ref 1, and white otherwise. A TextWatcher, stored as the
 * field's tag, writes each new value to Prep_Local_Database with a "True" or "False" range flag.
 * It then asks Prep_Platform to refresh and recalculate. Filtering by category rewrites the
 * caller's list in place from a snapshot taken in the constructor.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.Prep_Local_Database;
import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;
import meldevio.edu.derma_cosmetics.Prep_Platform;
import meldevio.edu.derma_cosmetics.R;

public class Prep_Adapter extends RecyclerView.Adapter<Prep_ViewHolder> implements Filterable {
    private Context context;
    private List<Prep_Local_Model> ingredients;
    private List<Prep_Local_Model> ingredientsFull;


    public Prep_Adapter(Context context, List<Prep_Local_Model> ingredients) {
        this.context = context;
        this.ingredients = ingredients;
        // This snapshot is taken once and feeds every filter. Rows added to ingredients later never
        // reach the filters.
        ingredientsFull = new ArrayList<>(ingredients);

    }

    @NonNull
    @Override
    public Prep_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prep_cont, parent, false);


        return new Prep_ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final Prep_ViewHolder holder, final int position) {
            // A reused holder drops the watcher of the row it showed before, and starts editable.
            holder.cont_conc1.removeTextChangedListener((TextWatcher) holder.cont_conc1.getTag());
            // Re-enabling is needed because an earlier row with recycler_ref 1 may have disabled
            // this field.
            holder.cont_conc1.setEnabled(true);

            holder.cont_name1.setText(ingredients.get(position).getCont_name());


            holder.cont_min1.setText(ingredients.get(position).getMin().toString());
            holder.cont_max1.setText(ingredients.get(position).getMax().toString());
            holder.cont_conc1.setText(ingredients.get(position).getEdit_value().toString());

            // Float.parseFloat throws on "" and on a lone ".", so those values are skipped. In
            // that case nothing below runs in this bind: no colour, remove handler or watcher is
            // set.
            if (!holder.cont_conc1.getText().toString().isEmpty() && !holder.cont_conc1.getText().toString().equals(".")) {
                Float concValue = Float.parseFloat(holder.cont_conc1.getText().toString().trim());

                // Example with min 0.5 and max 2: 3 or 0.2 turn the field red, while 1 is in
                // range.
                if (concValue > ingredients.get(position).getMax() || concValue < ingredients.get(position).getMin()) {
                    // Each of the three branches sets a background, so a reused field loses the
                    // colour of the row it showed before.
                    holder.cont_conc1.setBackground(context.getResources().getDrawable(R.drawable.rounded_percent_red));

                } else {
                    // An in-range value with recycler_ref 1 is shown grey and cannot be edited;
                    // other in-range values stay editable on white.
                    if (ingredients.get(position).getRecycler_ref() == 1) {
                        holder.cont_conc1.setEnabled(false);
                        holder.cont_conc1.setBackground(context.getResources().getDrawable(R.drawable.rounded_percent_grey));

                    } else {
                        holder.cont_conc1.setBackground(context.getResources().getDrawable(R.drawable.rounded_percent_white));

                    }
                }


                // position is the index at bind time, captured as final; it is not read again when
                // the button is pressed.
                holder.cont_remove1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Deletes the row from the database by its ID first. It then asks
                        // Prep_Platform to reload that recycler_ref, recalculate the total,
                        // revalidate and update the empty message, in that order.
                        new Prep_Local_Database(context).delete(ingredients.get(position).getID());
                        if (context instanceof Prep_Platform) {
                            ((Prep_Platform) context).load_recylerView_afterRemoval(ingredients.get(position).getRecycler_ref());
                            ((Prep_Platform) context).calculate_total();
                            ((Prep_Platform) context).validation();
                        ((Prep_Platform) context).remove_empty_msg();

                    }


                }

            });

            // Added after setText above, so the value written during this bind does not reach this
            // watcher. It is kept as the field's tag so the next bind of this holder can remove it.
            TextWatcher watcher = new TextWatcher() {
                // Only afterTextChanged does any work; the other two callbacks are required by the
                // interface.
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text left while typing, such as "" after deleting everything or a lone ".",
                    // is ignored, so the stored value stays at the last number that parsed.
                    if (!editable.toString().isEmpty() && !editable.toString().equals(".")) {

                        Float newValue = Float.parseFloat(editable.toString().trim());
                        Prep_Local_Database database = new Prep_Local_Database(context);
                        // Out-of-range values are still saved, but with the flag "False" and a red
                        // field. "True" is saved for values from min to max inclusive.
                        if (newValue > ingredients.get(position).getMax() || newValue < ingredients.get(position).getMin()) {

                            database.update(Float.parseFloat(editable.toString()), "False", ingredients.get(position).getID());
                            holder.cont_conc1.setBackground(context.getResources().getDrawable(R.drawable.rounded_percent_red));


                        } else {

                            database.update(newValue, "True", ingredients.get(position).getID());
                            holder.cont_conc1.setBackground(context.getResources().getDrawable(R.drawable.rounded_percent_white));


                        }

                        // refrshModel gets the row's recycler_ref and its filter in lower case.
                        // The total, validation and empty message then update in the same order as
                        // after a removal.
                        if (context instanceof Prep_Platform) {
                            ((Prep_Platform) context).refrshModel(ingredients.get(position).getRecycler_ref(), ingredients.get(position).getFilter().toLowerCase());
                            ((Prep_Platform) context).calculate_total();
                            ((Prep_Platform) context).validation();
                            ((Prep_Platform) context).remove_empty_msg();


                        }


                    }
                }
            };
            holder.cont_conc1.addTextChangedListener(watcher);
            holder.cont_conc1.setTag(watcher);

        }
    }


    @Override
    public int getItemCount() {
        // Counts ingredients, the caller's list, which the filters shrink or restore.
        return ingredients.size();
    }

    /**
     * Always returns NO_POSITION (-1); the adapter keeps no selected row.
     */
    public int getPosition() {
        return RecyclerView.NO_POSITION;
    }


    @Override
    public Filter getFilter() {
        return contentFilter;
    }

    /**
     * Keeps rows whose category contains the constraint, ignoring case. It always starts from
     * ingredientsFull, so clearing the constraint restores the snapshot.
     */
    private Filter contentFilter = new Filter() {
        // An all-blank constraint such as "  " trims to "", which every category contains, so all
        // snapshot rows come back.
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Prep_Local_Model> filteredlist = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filteredlist.addAll(ingredientsFull);


            } else {

                String filterpattern = charSequence.toString().toLowerCase().trim();
                for (Prep_Local_Model s : ingredientsFull) {
                    // getCategory must not return null for any snapshot row when a non-empty
                    // constraint is used.
                    if (s.getCategory().toLowerCase().contains(filterpattern)) {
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
            // Runs on the UI thread after performFiltering. ingredients is the caller's list and is
            // rewritten in place.
            ingredients.clear();
            ingredients.addAll((List) filterResults.values);
            // All rows are redrawn, and each is bound again with a new watcher and remove handler
            // for its new position.
            notifyDataSetChanged();
        }
    };


    /**
     * Matches by category exactly as contentFilter does and also rewrites ingredients; getFilter
     * does not return it.
     */
    private Filter content_category = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Prep_Local_Model> filteredlist = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filteredlist.addAll(ingredientsFull);


            } else {

                String filterpattern = charSequence.toString().toLowerCase().trim();
                for (Prep_Local_Model s : ingredientsFull) {
                    if (s.getCategory().toLowerCase().contains(filterpattern)) {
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


    /**
     * A third filter with the same category match and the same in-place rewrite of ingredients;
     * getFilter does not return it either.
     */
    private Filter category_filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<Prep_Local_Model> filteredlist = new ArrayList<>();
            if (charSequence == null || charSequence.length() == 0) {
                filteredlist.addAll(ingredientsFull);

            } else {
                String filterpattern = charSequence.toString().toLowerCase().trim();
                for (Prep_Local_Model s : ingredientsFull) {
                    if (s.getCategory().toLowerCase().contains(filterpattern)) {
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

}
