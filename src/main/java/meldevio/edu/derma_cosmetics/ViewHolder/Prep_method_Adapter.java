/*
 * Shows a list of Prep_Local_Model ingredients, each row giving its name, a formatted
 * concentration and its phase, and lets the list be narrowed by category. The adapter shares its
 * row list with the caller, so filtering clears that same list, refills it from a copy made at
 * construction and then redraws every row. getFilter hands out contentFilter. Its matching runs in
 * performFiltering and its result is applied in publishResults. Rows are inflated from
 * layout_prep_method and bound to Prep_method_ViewHolder.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import meldevio.edu.derma_cosmetics.Model.Prep_Local_Model;
import meldevio.edu.derma_cosmetics.R;

public class Prep_method_Adapter extends RecyclerView.Adapter<Prep_method_ViewHolder> implements Filterable {

private Context context;
private List<Prep_Local_Model> ingredients;
/**
 * ingredients is the caller's own list and is cleared and refilled by each filter; ingredientsFull is a
 * copy taken at construction and is the only source the filters read.
 */
private List<Prep_Local_Model> ingredientsFull;

public Prep_method_Adapter(Context context, List<Prep_Local_Model> ingredients) {
        this.context = context;
        this.ingredients = ingredients;
        // The copy is taken before any filtering, so a later clear of ingredients leaves this
        // snapshot intact; items the caller adds to its list after construction are not in it.
        ingredientsFull = new ArrayList<>(ingredients);
        }

@Override
public Prep_method_ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
        {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's own parameters are applied.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_prep_method,parent,false);

        return new Prep_method_ViewHolder(view);
        }

@Override
public void onBindViewHolder(final Prep_method_ViewHolder holder, final int position) {

        // A new formatter per bind in US form, whatever the device locale, with at most two
        // fraction digits, so 3.14159 becomes 3.14.
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);

        // The edit value's text must be something Float.parseFloat accepts, such as "2.5";
        // anything else throws NumberFormatException while this row is being bound.
        holder.cont_name.setText((ingredients.get(position).getCont_name()));
        // Convert Arabic-Indic digits and separators to plain ASCII digits
        String contentData = numberFormat.format(Float.parseFloat(ingredients.get(position).getEdit_value().toString())).replace("١","1").replace("٢","2").replace("٣","3").replace("٤","4").replace("٥","5").replace("٦","6").replace("٧","7").replace("٨","8").replace("٩","9").replace("٠","0").replace("٫",".").replace(",","").replace("٬","");
        // With Locale.US, 1234.5 formats as "1,234.5", and removing the comma above leaves
        // "1234.5", which is what this view shows.
        holder.cont_conc.setText(contentData);
        holder.phase.setText(ingredients.get(position).getPhase());



        }

@Override
public int getItemCount() {
        // Counts the rows currently shown, which after a filter may be fewer than ingredientsFull
        // holds.
        return ingredients.size();
        }

public int getPosition() {
        return RecyclerView.NO_POSITION;
        }

        @Override
        public Filter getFilter() {
        return contentFilter;
        }
/**
 * Matches the category as a case-insensitive substring; a null or empty constraint restores every
 * item from ingredientsFull.
 */
private Filter contentFilter = new Filter() {
@Override
protected FilterResults performFiltering(CharSequence constraint) {
        List<Prep_Local_Model> filteredLists = new ArrayList<>();

        if(constraint == null || constraint.length() == 0)
        {
        filteredLists.addAll(ingredientsFull);
        }
        else
        {
        // Only the constraint is trimmed and lowered, and the category is lowered but not trimmed,
        // so " Cream" becomes "cream" and matches a category "Face Cream".
        String filterPatern = constraint.toString().toLowerCase().trim();

        for(Prep_Local_Model item: ingredientsFull)
        {
        // getCategory must not return null, since toLowerCase is called on it.
        if(item.getCategory().toLowerCase().contains(filterPatern))
        {
        filteredLists.add(item);
        }
        }
        }

        FilterResults results = new FilterResults();
        results.values = filteredLists;

        return results;
        }

@Override
protected void publishResults(CharSequence constraint, FilterResults results) {
        // publishResults runs on the main thread after performFiltering. The list is cleared first
        // because the results were built from ingredientsFull, not from the rows now shown, so
        // adding without clearing would duplicate them.
        ingredients.clear();
        ingredients.addAll((List) results.values);
        // A full refresh, because the new list can differ from the old one at any position.
        notifyDataSetChanged();
        }
        };
/**
 * content_category and category_filter run the same category match, but getFilter returns only
 * contentFilter.
 */
private Filter content_category = new Filter() {
@Override
protected FilterResults performFiltering(CharSequence constraint) {
        List<Prep_Local_Model> filteredLists = new ArrayList<>();

        if(constraint == null || constraint.length() == 0)
        {
        filteredLists.addAll(ingredientsFull);
        }
        else
        {
        String filterPatern = constraint.toString().toLowerCase().trim();

        for(Prep_Local_Model item: ingredientsFull)
        {
        if(item.getCategory().toLowerCase().contains(filterPatern))
        {
        filteredLists.add(item);
        }
        }
        }

        FilterResults results = new FilterResults();
        results.values = filteredLists;

        return results;
        }

@Override
protected void publishResults(CharSequence constraint, FilterResults results) {
        ingredients.clear();
        ingredients.addAll((List) results.values);
        notifyDataSetChanged();
        }
        };
private Filter category_filter = new Filter() {
@Override
protected FilterResults performFiltering(CharSequence constraint) {
        List<Prep_Local_Model> filteredLists = new ArrayList<>();

        if(constraint == null || constraint.length() == 0)
        {
        filteredLists.addAll(ingredientsFull);
        }
        else
        {
        String filterPatern = constraint.toString().toLowerCase().trim();

        for(Prep_Local_Model item: ingredientsFull)
        {
        if(item.getCategory().toLowerCase().contains(filterPatern))
        {
        filteredLists.add(item);
        }
        }
        }

        FilterResults results = new FilterResults();
        results.values = filteredLists;

        return results;
        }

@Override
protected void publishResults(CharSequence constraint, FilterResults results) {
        ingredients.clear();
        ingredients.addAll((List) results.values);
        notifyDataSetChanged();
        }
        };
}
