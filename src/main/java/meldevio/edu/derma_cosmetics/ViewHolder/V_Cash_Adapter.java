/*
 * Lists V_Cash_Model requests, showing each one's mail, status, receipt number, time and phone,
 * filters them by mail prefix, and opens Member_Activation with the clicked request's mail and
 * transaction number. req_list is shared with the caller: addAll appends to it, and the filter
 * clears it and refills it from req_list_full, a copy taken at construction. A click goes from the
 * nested V_Cash_ViewHolder's row listener to the listener set in onBindViewHolder, which reads the
 * list at the click-time position.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.Member_Activation;
import meldevio.edu.derma_cosmetics.Model.V_Cash_Model;
import meldevio.edu.derma_cosmetics.R;
import meldevio.edu.derma_cosmetics.V_Cash_List;

public class V_Cash_Adapter extends RecyclerView.Adapter<V_Cash_Adapter.V_Cash_ViewHolder> implements Filterable {

    Context context;
    public List<V_Cash_Model> req_list;
    public List<V_Cash_Model> req_list_full;


    public V_Cash_Adapter(Context context, List<V_Cash_Model> req_list) {
        this.req_list = req_list;
        this.context = context;
        // The snapshot is taken before any filtering, and addAll does not extend it, so the filter
        // only sees requests present at construction.
        req_list_full = new ArrayList<>(req_list);
    }


    /**
     * Appends the same way as User_Adapter: the notified range starts at the old size and covers
     * newRequests.size() rows.
     */
    public void addAll(List<V_Cash_Model> newRequests) {
        int initialSize = req_list.size();
        req_list.addAll(newRequests);
        notifyItemRangeInserted(initialSize, newRequests.size());
    }

    public V_Cash_Adapter(V_Cash_List v_cash_list) {
    }


    @Override
    public V_Cash_ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context; attachToRoot is false so RecyclerView can attach
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vod_cash_list, parent, false);

        return new V_Cash_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(V_Cash_ViewHolder holder, final int position) {
        holder.mail.setText(req_list.get(position).getMail());
        holder.status.setText(req_list.get(position).getStatus());
        // The receipt number view shows getTrx_number, the same value that a click sends as
        // "rec_number".
        holder.rec_number.setText(req_list.get(position).getTrx_number());
        holder.time.setText(req_list.get(position).getStatus());
        holder.phone.setText(req_list.get(position).getPhone_number());


        // Holders are not recycled, so every bind fills a holder whose views still have their
        // layout defaults.
        holder.setIsRecyclable(false);

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {



                // position here is the click-time adapter position, not the bound one, so after
                // filtering the click opens the request now shown in that row.
                Intent i = new Intent(context, Member_Activation.class);
                i.putExtra("mail",req_list.get(position).getMail());
                i.putExtra("rec_number",req_list.get(position).getTrx_number());
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return req_list.size();
    }

    @Override
    public Filter getFilter() {
        return requests_filter;
    }

    private Filter requests_filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<V_Cash_Model> filteredLits = new ArrayList<>();

            if (constraint == null || constraint.length() == 0) {
                filteredLits.addAll(req_list_full);
            } else {
                String filterPatern = constraint.toString().toLowerCase().trim();

                for (V_Cash_Model item : req_list_full) {
                    // Prefix match on the lowercased mail: "AB" matches a mail starting "abc" but
                    // not one starting "cab". getMail must not be null.
                    if (item.getMail().toLowerCase().startsWith(filterPatern)) {
                        filteredLits.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredLits;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The list is cleared first because the results were built from req_list_full and
            // already hold every matching request.
            req_list.clear();
            req_list.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    /**
     * Inside this adapter, this nested class hides the top-level V_Cash_ViewHolder of the same
     * name, and it has no rec_layout field.
     */
    public class V_Cash_ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ItemClickListener itemClickListener;

        public TextView mail, status, rec_number,time,phone;

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public V_Cash_ViewHolder(View itemView) {
            super(itemView);


            mail = itemView.findViewById(R.id.mail);
            status = itemView.findViewById(R.id.status);
            rec_number = itemView.findViewById(R.id.rec_number);
            time = itemView.findViewById(R.id.time);
            phone = itemView.findViewById(R.id.phone);


            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so it must be set before a click;
            // onBindViewHolder sets it on every bind.
            itemClickListener.onClick(view, getAdapterPosition(), false);
        }
    }
}
