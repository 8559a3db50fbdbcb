/*
 * Shows an ingredient list in ingr_list_layout rows and narrows it by ingredient code through its
 * Filter. The adapter shares the list passed to its constructor and keeps a private copy of the
 * full set. Each filter run builds its matches from that copy, then rewrites the shared list and
 * redraws. Taps are reported by position to the listener that was set before the holders were
 * created.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Ingr_Model;
import meldevio.edu.derma_cosmetics.Product_Card;
import meldevio.edu.derma_cosmetics.R;

public class Ingredients_Adapter extends RecyclerView.Adapter<Ingredients_Adapter.Ingredients_ViewHolder> implements Filterable
{
    /**
     * ingredients is what the rows show; ingredients_full is the fixed source that every filter
     * searches.
     */
    private List<Ingr_Model> ingredients,ingredients_full;
    private OnItemClickListener mListener;

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Holders take the listener when they are created, so set it before the list is first shown.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    public Ingredients_Adapter(Product_Card product_card,List<Ingr_Model> ingr_models)
    {
        // ingredients is the caller's own list. Filtering clears and refills it in place, so the
        // caller sees the change; each filter runs over the full list kept here.
        ingredients= ingr_models;
        ingredients_full= new ArrayList<>(ingr_models);
    }

    @NonNull
    @Override
    public Ingredients_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.ingr_list_layout,parent,false);
        return new Ingredients_Adapter.Ingredients_ViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Ingredients_ViewHolder holder, int position)
    {
        holder.ingr_number.setText(ingredients.get(position).getNumber());
        holder.ingr_name.setText(ingredients.get(position).getIng_Name());
        holder.action_title.setText(ingredients.get(position).getAction_Title());
        holder.action.setText(ingredients.get(position).getAction());
        holder.action_image.setText(ingredients.get(position).getAction_Image());
    }

    @Override
    public int getItemCount()
    {
        return ingredients.size();
    }

    @Override
    public Filter getFilter()
    {
        // Returns the one Filter field, so every call filters the same adapter state.
        return ingr_filter;
    }

    private Filter ingr_filter =new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<Ingr_Model> filteredList=new ArrayList<>();
            // A null or empty constraint brings back every row.
            if(charSequence==null || charSequence.length()==0)
            {
                filteredList.addAll(ingredients_full);
            }
            else
            {
                String filterPattern=charSequence.toString().toLowerCase().trim();
                for(Ingr_Model ingredient : ingredients_full)
                {
                    // Only an exact, case-blind match on the code counts, and only the pattern is
                    // trimmed: the text " AB12" becomes "ab12" and finds the code "AB12", but not
                    // "ab12 ".
                    if (((ingredient.getIng_Code_Ref().toLowerCase()).equals(filterPattern)))
                    {
                        filteredList.add(ingredient);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values=filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // publishResults runs on the UI thread, while performFiltering ran on a worker thread
            // reading the full list.
            ingredients.clear();
            // results.values is the list built in performFiltering, so this raw cast always
            // receives Ingr_Model items.
            ingredients.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
    /**
     * Holds the five text views of an ingredient row and reports taps by adapter position.
     */
    public static class Ingredients_ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView ingr_number,ingr_name,action_title,action,action_image;

        public Ingredients_ViewHolder(@NonNull View itemView,final OnItemClickListener listener)
        {
            super(itemView);
            ingr_number=itemView.findViewById(R.id.ingr_number);
            ingr_name=itemView.findViewById(R.id.ingr_name);
            action_title=itemView.findViewById(R.id.action_title);
            action=itemView.findViewById(R.id.action);
            action_image=itemView.findViewById(R.id.action_image);

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if(listener!=null)
                    {
                        // NO_POSITION means the row is leaving or not yet laid out, so the tap is
                        // not reported.
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION)
                        {
                            listener.onItemClick(position);
                        }
                    }
                }
            });
        }
    }
}
