/*
 * Shows the cart's lines in a RecyclerView and turns each row's plus, minus and remove buttons
 * into calls on the hosting Cart activity, so the context passed in must be a Cart. The adapter
 * reads from the list it was given but never writes to it. Each change goes through the activity,
 * and after a quantity change the row is rebound from that same list.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import meldevio.edu.derma_cosmetics.Cart;
import meldevio.edu.derma_cosmetics.Model.Cart_Model;
import meldevio.edu.derma_cosmetics.R;

/**
 * Lists the cart's lines: name, quantity, price and picture. Plus and minus change the quantity
 * (at least 1) and remove drops the line, through Cart's own update_value and remove_item.
 */
public class Cart_Adapter extends RecyclerView.Adapter<Cart_Adapter.Cart_ViewHolder> {
    private Context context;
    private List<Cart_Model> cart_items;

    public Cart_Adapter(Context context, List<Cart_Model> cart_items) {
        this.context = context;
        this.cart_items = cart_items;
    }

    @NonNull
    @Override
    public Cart_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_cart_item, parent, false);
        return new Cart_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Cart_ViewHolder holder, int position) {
        Cart_Model item = cart_items.get(position);
        holder.name.setText(item.getName());
        // The quantity is kept as text, and change_quantity parses it, so it must hold a whole
        // number.
        holder.quantity.setText(item.getQuantity());
        holder.price.setText(item.getOriginal_Price() + " E.P");
        // A link that is empty, only whitespace, or a single dash shows the placeholder and never
        // reaches Picasso.
        if (item.getImage().trim().isEmpty() || item.getImage().equals("-")) {
            Picasso.get().load(R.drawable.image_icon_black).into(holder.image);
        } else {
            Picasso.get().load(item.getImage()).into(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return cart_items.size();
    }

    public class Cart_ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, quantity, price;
        public ImageView image;

        public Cart_ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cart_name);
            quantity = itemView.findViewById(R.id.cart_quantity);
            price = itemView.findViewById(R.id.cart_price);
            image = itemView.findViewById(R.id.cart_image);
            itemView.findViewById(R.id.cart_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change_quantity(1);
                }
            });
            itemView.findViewById(R.id.cart_minus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    change_quantity(-1);
                }
            });
            itemView.findViewById(R.id.cart_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) is skipped; it comes when the row is already gone or the
                    // list changed and has not been laid out again.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        ((Cart) context).remove_item(position);
                    }
                }
            });
        }

        /**
         * Adds step to the row's quantity and drops any result below 1. For example, minus on 1
         * gives 0 and nothing happens, while plus on 3 sends 4 to update_value.
         */
        private void change_quantity(int step) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int new_quantity = Integer.parseInt(cart_items.get(position).getQuantity()) + step;
            if (new_quantity >= 1) {
                ((Cart) context).update_value(position, new_quantity);
                // Redraws only this row, which reads its quantity again from cart_items.
                notifyItemChanged(position);
            }
        }
    }
}
