/*
 * Fills a product row from an Online_Shopping_Model, loads its image with Picasso and narrows the
 * shown rows by company. onBindViewHolder, getItemCount and the positions passed to the listeners
 * all refer to item_list, the adapter's copy. company_filter reads item_list_full and writes its
 * result back into item_list. Click and long-click listeners must be set before the holders are
 * created, because each holder captures them in its constructor.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.R;

/**
 * Binds Online_Shopping_Model rows and filters them by company. The adapter shows its own copy of
 * the caller's list and filters from the caller's list, which it leaves unchanged.
 */
public class Online_Shopping_Adapter extends RecyclerView.Adapter<Online_Shopping_Adapter.Saku_ViewHolder> implements Filterable {

    /**
     * item_list is what RecyclerView shows; item_list_full is the caller's list object and is only
     * read, by the filter.
     */
    private List<Online_Shopping_Model> item_list, item_list_full;
    private Context context;
    private OnItemClickListener mListener;
    private OnItemLongClickListener long_mListener;


    @Override
    public Filter getFilter() {
        return company_filter;
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onLongclick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Stores the long-click listener; like mListener, it reaches only holders created after this
     * call.
     */
    public void OnItemLongClickListener(OnItemLongClickListener long_listener) {
        long_mListener = long_listener;
    }


    public Online_Shopping_Adapter(Context context, List<Online_Shopping_Model> online_list) {
        this.context = context;
        this.item_list = new ArrayList<>(online_list);
        this.item_list_full = online_list;

    }

    @NonNull
    @Override
    public Saku_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_online_shopping_item_v, parent, false);


        // The listeners are passed in here, so a holder keeps the ones that were set when it was
        // created.
        return new Online_Shopping_Adapter.Saku_ViewHolder(v, mListener, long_mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Saku_ViewHolder holder, int position) {


        holder.item_name_arabic.setText(item_list.get(position).getName_arabic());
        holder.item_id.setText(item_list.get(position).getId());
        holder.img_link.setText(item_list.get(position).getImage());

        holder.en_name.setText(item_list.get(position).getName_english());
        holder.desc.setText(item_list.get(position).getDesc());
        holder.brand.setText(item_list.get(position).getBrand());

        holder.item_price.setText(item_list.get(position).getPrice());
        // The id is written into two views: item_id, and item_id_xxx, which is the placeholder
        // shown or hidden below.
        holder.item_id_xxx.setText(item_list.get(position).getId());
        holder.company.setText(item_list.get(position).getCompany());

        holder.category.setText(item_list.get(position).getCategory());


        // Show the id placeholder only when there is no usable image link
        if (item_list.get(position).getImage() == null || item_list.get(position).getImage().length() <= 10) {

            // A link of 10 characters or fewer counts as unusable: "abc" (3 characters) shows the
            // placeholder, while a 40-character URL hides it.
            holder.item_id_xxx.setVisibility(View.VISIBLE);

        } else {
            holder.item_id_xxx.setVisibility(View.GONE);

        }

        // This test differs from the one above: a non-blank link of 10 characters or fewer both
        // shows the placeholder and is still handed to Picasso.
        if (item_list.get(position).getImage() != null && !item_list.get(position).getImage().trim().isEmpty()) {

            // A recycled holder may have been hidden for a row without an image.
            holder.item_image.setVisibility(View.VISIBLE);
            // Both callbacks are empty, so a successful load and a failed one take no further
            // action here.
            Picasso.get().load(item_list.get(position).getImage())

                    .into(holder.item_image, new Callback() {
                        @Override
                        public void onSuccess() {


                        }

                        @Override
                        public void onError(Exception e) {

                        }
                    });
        } else {


            // INVISIBLE, not GONE, keeps the image's space in the row layout.
            holder.item_image.setVisibility(View.INVISIBLE);

        }


    }

    @Override
    public int getItemCount() {
        // Counts the filtered copy, not the caller's list.
        return item_list.size();
    }


    /**
     * Looks up the row's views once, so binding does not search the layout again.
     */
    public static class Saku_ViewHolder extends RecyclerView.ViewHolder {

        public TextView item_id, img_link, company, item_id_xxx, item_name_arabic, en_name, desc, brand, category, item_price;
        public ImageView item_image, offer_image;


        public Saku_ViewHolder(@NonNull View itemView, final OnItemClickListener listener, final OnItemLongClickListener long_listener) {
            super(itemView);
            item_id = itemView.findViewById(R.id.item_id);
            item_name_arabic = itemView.findViewById(R.id.ar_name);

            item_image = itemView.findViewById(R.id.item_image);
            item_price = itemView.findViewById(R.id.item_price);
            img_link = itemView.findViewById(R.id.img_link);
            company = itemView.findViewById(R.id.company);
            offer_image = itemView.findViewById(R.id.offer_image);
            en_name = itemView.findViewById(R.id.en_name);
            desc = itemView.findViewById(R.id.desc);
            brand = itemView.findViewById(R.id.brand);
            category = itemView.findViewById(R.id.category);
            item_id_xxx = itemView.findViewById(R.id.item_id_xxx);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (listener != null) {

                        // The position can be NO_POSITION while the row is being removed or the
                        // data has changed before the next layout; such clicks are dropped.
                        int position = getAdapterPosition();

                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(position);
                        }
                    }

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    if (long_listener != null) {
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            long_listener.onLongclick(position);

                        }
                    }
                    // Returning false leaves the long press unconsumed, so the plain click
                    // listener also fires when the finger lifts.
                    return false;
                }
            });

        }


    }





    /**
     * Keeps rows whose company contains the constraint, ignoring case. A null or empty constraint
     * keeps every row. The source is the full list, so each filter starts from every row.
     */
    private Filter company_filter = new Filter() {

        // A blank constraint such as " " has length 1 and takes the else branch, but it trims to
        // "", which every company contains, so all rows are kept.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            List<Online_Shopping_Model> filteredlist = new ArrayList<>();
            if (constraint == null || constraint.length() == 0) {

                filteredlist.addAll(item_list_full);
            } else {
                String filterpattern = constraint.toString().toLowerCase().trim();
                for (Online_Shopping_Model s : item_list_full) {
                    // getCompany must not return null for any row once a non-empty constraint is
                    // used.
                    if (s.getCompany().toLowerCase().contains(filterpattern)) {
                        filteredlist.add(s);
                    }
                }
            }


            FilterResults results = new FilterResults();
            results.values = filteredlist;
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the adapter's own copy; the caller's list stays as it was.
            item_list.clear();
            // The raw cast relies on performFiltering always storing a list of
            // Online_Shopping_Model in values.
            item_list.addAll((List) results.values);
            // Every row is redrawn, since no per-row change is computed.
            notifyDataSetChanged();

        }
    };
}
