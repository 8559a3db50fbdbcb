/*
 * Lists Users_Model entries with their mail, status and badge images, and a click on a row opens
 * Member_Activation for that user. Rows come from usersList, which the adapter shares with the
 * caller: addAll appends to it, and the mail filter clears it and refills it from usersList_full,
 * a copy taken at construction. Each bind sets a new click listener that reads the row's adapter
 * position at the moment of the click.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Interface.ItemClickListener;
import meldevio.edu.derma_cosmetics.Member_Activation;
import meldevio.edu.derma_cosmetics.Model.Users_Model;
import meldevio.edu.derma_cosmetics.R;
import meldevio.edu.derma_cosmetics.Search_Users;

public class User_Adapter extends RecyclerView.Adapter<User_Adapter.UserViewHolder> implements Filterable
{
    Context context;
    public List<Users_Model>  usersList;
    public List<Users_Model>  usersList_full;

    public User_Adapter(Context context, List<Users_Model> usersList) {
        this.usersList = usersList;
        this.context = context;
        usersList_full = new ArrayList<>(usersList);
    }





    public void addAll(List<Users_Model> newUsers) {
        int initialSize = usersList.size();
        usersList.addAll(newUsers);
        // Only the new range is announced. With 10 rows and 5 new users, rows 10 to 14 are
        // inserted and the existing rows are not rebound. usersList_full is not updated here, so a
        // later filter searches only the users present at construction.
        notifyItemRangeInserted(initialSize, newUsers.size());
    }


    public String getLastItemId()
    {
        // Returns the mail of the last shown row as its id. The list must not be empty, because
        // size() - 1 would be -1 and get throws.
        return usersList.get(usersList.size() - 1).getUser_mail();
    }

    public User_Adapter(Search_Users search_users) {
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflates with the adapter's own context rather than the parent's; attachToRoot is false
        // so RecyclerView can attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_user,parent,false);

        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, final int position)
    {
        holder.user_mail.setText(usersList.get(position).getUser_mail());
        holder.user_status.setText(usersList.get(position).getStatus());



        // getAdmin must not be null, since equals is called on it. Each of the three values makes
        // its own badge visible, and a value that matches none of them makes no badge visible
        // here.
        if(usersList.get(position).getAdmin().equals("FAWRY"))
        {
            holder.fawry_image.setVisibility(View.VISIBLE);
        }

        if(usersList.get(position).getAdmin().equals("PAY_PAL"))
        {
            holder.paypal_image.setVisibility(View.VISIBLE);
        }

        if(usersList.get(position).getAdmin().equals("VOD"))
        {
            holder.vod_image.setVisibility(View.VISIBLE);
        }

        // Any status other than exactly "GOLD", including "gold", gets the silver background.
        if(usersList.get(position).getStatus().equals("GOLD"))
        {
            holder.user_status.setBackground(context.getResources().getDrawable(R.drawable.rounded_gold));

        }else {
            holder.user_status.setBackground(context.getResources().getDrawable(R.drawable.rounded_silver));
        }

        // Holders are not recycled, so a badge made visible here cannot carry over to another
        // user's row; each holder starts from its layout's default visibility.
        holder.setIsRecyclable(false);

        holder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(View view, int position, boolean isLongClick) {

                // The user's mail is passed under the key "mail" for Member_Activation to read.
                Intent i = new Intent(context, Member_Activation.class);
                i.putExtra("mail",usersList.get(position).getUser_mail());
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount()
    {
        return usersList.size();
    }

    @Override
    public Filter getFilter() {
        return users_filter;
    }

    private Filter users_filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Users_Model> filteredLits = new ArrayList<>();

            if(constraint == null || constraint.length() == 0)
            {
                filteredLits.addAll(usersList_full);
            }
            else
            {
                String filterPatern = constraint.toString().toLowerCase().trim();

                for(Users_Model item : usersList_full)
                {
                    // Prefix match on the lowercased mail: the constraint "AB" matches a mail
                    // starting "abc" but not one starting "cab". getUser_mail must not be null.
                    if(item.getUser_mail().toLowerCase().startsWith(filterPatern))
                    {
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

            // The shared list is cleared before the results are added, because the results come
            // from usersList_full and already hold every matching user.
            usersList.clear();
            usersList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };

    public class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {

        private ItemClickListener itemClickListener;

        public TextView user_mail,user_status;
        public ImageView fawry_image,paypal_image,vod_image;

        public void setItemClickListener(ItemClickListener itemClickListener)
        {
            this.itemClickListener = itemClickListener;
        }

        public UserViewHolder(View itemView)
        {
            super(itemView);


            user_mail = itemView.findViewById(R.id.user_mail);
            user_status = itemView.findViewById(R.id.user_status);
            vod_image = itemView.findViewById(R.id.vod_image);
            fawry_image = itemView.findViewById(R.id.fawry_image);
            paypal_image = itemView.findViewById(R.id.paypal1_image);

            // The whole row is clickable, and onClick hands the click to the listener set in
            // onBindViewHolder.
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            // The listener is called without a null check, so it must be set before the first
            // click; onBindViewHolder sets it on every bind.
            itemClickListener.onClick(view, getAdapterPosition(), false);
        }
    }
}
