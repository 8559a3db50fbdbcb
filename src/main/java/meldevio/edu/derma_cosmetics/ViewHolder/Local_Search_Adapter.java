/*
 * Lists Local_Search_Model items for the Products and Local_Search screens and opens Product_Card
 * for the tapped item. The context passed in picks the row layout and the long-press action.
 * Products rows use product_layout, load the item image and pass the alternative to Products on a
 * long press, while other screens use search_layout. Four filters, for name, category, alternative
 * and company, each rebuild the shared items list from the snapshot and redraw.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.Interface.ItemLongClickListener;
import meldevio.edu.derma_cosmetics.Local_Search;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.Product_Card;
import meldevio.edu.derma_cosmetics.Products;
import meldevio.edu.derma_cosmetics.R;

/**
 * Backs the Products and Local_Search screens. Every filter starts from itemsFull, so filters do
 * not stack: each one replaces the visible rows with its own matches from the full set.
 */
public class Local_Search_Adapter extends RecyclerView.Adapter<Local_Search_ViewHolder> implements Filterable
{
    /**
     * items is the caller's list and is what the rows show; itemsFull is the copy that every
     * filter reads.
     */
    private List<Local_Search_Model> items,itemsFull;
    private Context context;


    public Local_Search_Adapter(Context context,List<Local_Search_Model> items)
    {
        this.context=context;
        this.items=items;
        // The snapshot is taken once here, so items added to the caller's list later are never
        // found by a filter. items itself is the caller's list and is rewritten on every filter.
        itemsFull=new ArrayList<>(items);
    }

    @NonNull
    @Override
    public Local_Search_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        // Only Products gets product_layout; Local_Search and any other context get search_layout.
        if(this.context instanceof Products)
        {
            View view=inflater.inflate(R.layout.product_layout,parent,false);
            return  new Local_Search_ViewHolder(view);
        }
        View view=inflater.inflate(R.layout.search_layout,parent,false);
        return  new Local_Search_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Local_Search_ViewHolder holder, final int position)
    {
        holder.item_name.setText(items.get(position).getItemName());
        if(context instanceof Products)
        {
            // A stored image text of "Null" and an empty path both get the black image icon
            // instead of a network load.
            if (items.get(position).getImage().equals("Null"))
            {
                Picasso.get().load(R.drawable.image_icon_black).into(holder.image);
            }

            else if(items.get(position).getImage().isEmpty())
            {
                Picasso.get().load(R.drawable.image_icon_black).into(holder.image);

            }
            else
            {
                Picasso.get().load(items.get(position).getImage()).into(holder.image, new Callback()
                {
                    @Override
                    public void onSuccess()
                    {

                    }

                    @Override
                    public void onError(Exception e)
                    {

                    }
                });
            }

            // The long-press handler looks up the trimmed alternative, the id and the image at the
            // position the holder passes in, and requires the context to be Products.
            holder.setItemLongClickListener(new ItemLongClickListener()
            {
                @Override
                public void onLongClick(View view, int position, boolean isLongClick)
                {
                    ((Products)context).load_alternative_layout(items.get(position).getAlternative().trim(),items.get(position).getId(),items.get(position).getImage());
                }
            });
        }

        if(context instanceof Local_Search)
        {
            // Local_Search rows get a handler with no action, so a long press there does nothing
            // from this adapter.
            holder.setItemLongClickListener(new ItemLongClickListener() {
                @Override
                public void onLongClick(View view, int position, boolean isLongClick) {}
            });
        }
        // The handler ignores clickPosition and reads the extras from the position captured at
        // bind time; category carries the sub-category, and the intent is started from context.
        holder.setItemClickListener(new ItemClickListener()
        {
            @Override
            public void onClick(View view, int clickPosition, boolean isLongClick)
            {
                Intent intent=new Intent(context, Product_Card.class);
                intent.putExtra("ItemId", items.get(position).getId());
                intent.putExtra("image", items.get(position).getImage());
                intent.putExtra("category", items.get(position).getSubCategory());
                intent.putExtra("alternative", items.get(position).getAlternative());
                context.startActivity(intent);
            }
        });
        // Holders are not recycled, so each row keeps the listeners that were bound for its own
        // position.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public int getPosition()
    {
        // The adapter keeps no selected position of its own.
        return RecyclerView.NO_POSITION;
    }

    /**
     * The default filter matches by name: the row is kept when the trimmed, lower-cased text
     * appears anywhere in the item name.
     */
    @Override
    public Filter getFilter()
    {
        return drugFilter;
    }

    /**
     * The category filter needs an exact match on Sub2Category.
     */
    public Filter getFilter_category()
    {
        return drugFilter_category;
    }

    public Filter getFilter_alternatives()
    {
        return drugFilter_alternatives;
    }

    public Filter getFilter_company()
    {
        return drugFilter_company;
    }

    private Filter drugFilter=new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<Local_Search_Model> filteredList=new ArrayList<>();
            if(charSequence==null || charSequence.length()==0)
            {
                filteredList.addAll(itemsFull);

            }
            else
            {
                String filterPattern=charSequence.toString().toLowerCase().trim();

                for(Local_Search_Model item : itemsFull)
                {
                    // For the text "Cream " the pattern is "cream", which matches names such as
                    // "Night Cream" and "CREAMY gel".
                    if (item.getItemName().toLowerCase().contains(filterPattern))
                    {
                        filteredList.add(item);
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
            // Replaces the contents of items in place on the UI thread, then redraws all rows.
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Built the same way as drugFilter; only the match rule differs.
     */
    private Filter drugFilter_category=new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<Local_Search_Model> filteredList=new ArrayList<>();
            if(charSequence==null || charSequence.length()==0)
            {
                filteredList.addAll(itemsFull);
            }
            else
            {
                String filterPattern=charSequence.toString().toLowerCase().trim();
                for(Local_Search_Model item : itemsFull)
                {
                    // Both sides are trimmed and lower-cased, so " Face" finds a Sub2Category of
                    // "FACE " but not "Face care".
                    if (((item.getSub2Category().toLowerCase().trim()).equals(filterPattern)))
                    {
                        filteredList.add(item);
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
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    private Filter drugFilter_alternatives=new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<Local_Search_Model> filteredList=new ArrayList<>();
            if(charSequence==null || charSequence.length()==0)
            {
                filteredList.addAll(itemsFull);
            }
            else
            {
                String filterPattern=charSequence.toString().toLowerCase().trim();
                for(Local_Search_Model item : itemsFull)
                {
                    // The alternative must equal the pattern after trimming and lower-casing, so
                    // partial text finds nothing.
                    if (((item.getAlternative().trim().toLowerCase()).equals(filterPattern)))
                    {
                        filteredList.add(item);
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
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    private Filter drugFilter_company=new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence)
        {
            List<Local_Search_Model> filteredList=new ArrayList<>();

            if(charSequence==null || charSequence.length()==0)
            {
                filteredList.addAll(itemsFull);
            }
            else
            {
                String filterPattern=charSequence.toString().toLowerCase().trim();
                for(Local_Search_Model item : itemsFull)
                {
                    // Unlike category and alternative, company matches on a substring: "ab" finds
                    // a company of "xAB y". The company itself is not trimmed, and a substring
                    // match does not need it to be.
                    if (item.getCompany().toLowerCase().contains(filterPattern))
                    {
                        filteredList.add(item);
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
            items.clear();
            items.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
