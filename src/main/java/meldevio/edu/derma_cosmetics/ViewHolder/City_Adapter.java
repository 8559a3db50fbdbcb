/*
 * Binds City_Model rows to layout_city_row views and reports taps by adapter position alone, so
 * the listener must look the row up in the same list it handed in. The list is kept by reference,
 * so the caller changes it and notifies the adapter itself.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import meldevio.edu.derma_cosmetics.Model.City_Model;
import meldevio.edu.derma_cosmetics.R;

/**
 * Lists rows of city18 for a picker (governorates, cities, brands, companies). Each row shows City
 * in city_name and Area in city_area; callers read both back from the tapped row.
 */
public class City_Adapter extends RecyclerView.Adapter<City_Adapter.City_ViewHolder> {
    private Context context;
    private List<City_Model> cities;
    /**
     * Optional; while it is unset, taps do nothing.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public City_Adapter(Context context, List<City_Model> cities) {
        this.context = context;
        this.cities = cities;
    }

    @NonNull
    @Override
    public City_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_city_row, parent, false);
        return new City_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull City_ViewHolder holder, int position) {
        // Both texts are set on every bind because a holder is reused for different rows.
        holder.city_name.setText(cities.get(position).getCity());
        holder.city_area.setText(cities.get(position).getArea());
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public class City_ViewHolder extends RecyclerView.ViewHolder {
        public TextView city_name, city_area;

        public City_ViewHolder(@NonNull View itemView) {
            super(itemView);
            city_name = itemView.findViewById(R.id.city_name);
            city_area = itemView.findViewById(R.id.city_area);
            // The listener is attached once per holder and reads the position when the tap
            // happens, so a reused holder reports the row it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap is passed on only when a listener is set and the position is real;
                    // NO_POSITION (-1) comes when the row was removed or the list has not been
                    // laid out since a change.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
