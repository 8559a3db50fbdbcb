/*
 * Feeds a RecyclerView of product_layout rows from one of three model lists, in a mode fixed by
 * the constructor that built it. The Course, Mind_Map, New_Item_List_Shopping and Context
 * constructors each store their screen in its own field, and onBindViewHolder and getItemCount
 * test those fields with instanceof to pick both the list and the way a row is filled. The Company
 * constructor stores none, so its rows take the final company-details branch. Click and long-click
 * listeners must be registered before rows are created, since each holder keeps the listeners it
 * was given. Rows shown for New_Item_List call back into that screen to check and submit items.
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import meldevio.edu.derma_cosmetics.Company;
import meldevio.edu.derma_cosmetics.Course;
import meldevio.edu.derma_cosmetics.Mind_Map;
import meldevio.edu.derma_cosmetics.Model.Company_Model;
import meldevio.edu.derma_cosmetics.Model.Local_Search_Model;
import meldevio.edu.derma_cosmetics.Model.Online_Shopping_Model;
import meldevio.edu.derma_cosmetics.New_Item_List;
import meldevio.edu.derma_cosmetics.New_Item_List_Shopping;
import meldevio.edu.derma_cosmetics.R;

public class Company_Adapter extends RecyclerView.Adapter<Company_Adapter.Company_ViewHolder>
{
    /**
     * Set by the Company, Course and Mind_Map constructors and read by the Mind_Map, Course and
     * company-details branches.
     */
    private List<Company_Model> company_list;
    /**
     * Rows for New_Item_List mode, set only by the Context constructor.
     */
    private List<Local_Search_Model> items;
    /**
     * Rows for New_Item_List_Shopping mode, set only by the shopping constructor.
     */
    private List<Online_Shopping_Model> shopping_items;
    /**
     * Each constructor sets at most one of these screen fields and the rest stay null; instanceof
     * is false for null, so the one that is set decides the mode.
     */
    private Context course,mind_map,shopping_new_items,context;
    private OnItemClickListener mListener;
    private OnItemLongClickListener long_mListener;

    public interface OnItemClickListener
    {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener
    {
        void onLongclick(int position);
    }
    /**
     * Call this before the RecyclerView creates its holders: onCreateViewHolder hands each new
     * holder the listener held at that moment, and later calls do not reach holders already made.
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener = listener;
    }

    /**
     * Sets the long-press listener under the same rule as setOnItemClickListener: only holders
     * created afterwards receive it.
     */
    public void OnItemLongClickListener(OnItemLongClickListener long_listener)
    {
        long_mListener=long_listener;
    }

    /**
     * The Company argument is not kept, so no screen field is set and every row is bound through
     * the company-details branch.
     */
    public Company_Adapter(Company company,List<Company_Model> company_model)
    {
        this.company_list=company_model;
    }

    public Company_Adapter(Course course,List<Company_Model> company_model)
    {
        this.course=course;
        this.company_list=company_model;
    }

    public Company_Adapter(Mind_Map mind_map,List<Company_Model> company_model)
    {
        this.mind_map=mind_map;
        this.company_list=company_model;
    }

    /**
     * Binds Local_Search_Model rows; the New_Item_List behaviour in onBindViewHolder applies only
     * when this context is a New_Item_List.
     */
    public Company_Adapter(Context context,List<Local_Search_Model> items_model)
    {
        this.context=context;
        this.items=items_model;
    }

    public Company_Adapter(New_Item_List_Shopping shopping_new_items,List<Online_Shopping_Model> shopping_model)
    {
        this.shopping_new_items=shopping_new_items;
        this.shopping_items=shopping_model;
    }

    @NonNull
    @Override
    public Company_Adapter.Company_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Every mode inflates the same product_layout; the modes differ only in which of its views
        // they fill or reveal.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_layout,parent,false);
        return new Company_ViewHolder(view,mListener,long_mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull Company_ViewHolder holder, int position)
    {
        // Mind map rows put the id in ref and the sub-category in image_link, and reveal pdf_img,
        // which no other branch touches.
        if(this.mind_map instanceof Mind_Map)
        {
            holder.comp_name.setText(company_list.get(position).getCompany());
            holder.ref.setText(company_list.get(position).getId());
            holder.image_link.setText(company_list.get(position).getSubCategory());
            holder.pdf_img.setVisibility(View.VISIBLE);

            // Both callbacks are empty, so the outcome of the image load has no effect on the rest
            // of the row.
            Picasso.get().load(company_list.get(position).getImage()).into(holder.image, new Callback()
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
        } // Mind map

        else if(this.context instanceof New_Item_List)
        {
            holder.comp_name.setText(items.get(position).getItemName());
            holder.ref.setText(items.get(position).getId());
            holder.image_link.setText(items.get(position).getImage());
            // A result of 0 shows the submit button; any other value leaves the layout's
            // default visibility.
            int check = ((New_Item_List)context).check_existing(items.get(position).getId().trim());

            if(check == 0)
            {
                holder.submit_btn.setVisibility(View.VISIBLE);
            }

            // The handler reads all seven fields from items at the bound position when tapped and
            // passes them to the screen's check_comp.
            holder.submit_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String id =items.get(position).getId();final String item_name=items.get(position).getItemName();
                    String category=items.get(position).getCategory();String sub_category=items.get(position).getSubCategory();
                    String company=items.get(position).getCompany();String image=items.get(position).getImage();
                    String alternative=items.get(position).getAlternative();
                    ((New_Item_List)context).check_comp(id,item_name,category,sub_category,company,image,alternative);
                }
            });

            // Picasso is only asked to load when the path is not empty; an empty path leaves the
            // image view as the layout has it.
            if(!items.get(position).getImage().isEmpty())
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
        } //    New_Item_List

        else if(course instanceof Course)
        {
            // Course rows use the sub-category as the title and the company field as the image
            // path; ref and image_link are not set here.
            holder.comp_name.setText(company_list.get(position).getSubCategory());
            if(!company_list.get(position).getCompany().isEmpty())
            {
                Picasso.get().load(company_list.get(position).getCompany()).into(holder.image, new Callback()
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

        } //    Course

        else
        {
            // Reached when no earlier screen field is set; shopping mode is tested here, and
            // anything else is bound as a company-details row.
            if(shopping_new_items instanceof New_Item_List_Shopping)
            {
                // Shopping rows use the English name as the title, with the id in ref and the
                // image path as text in image_link.
                holder.comp_name.setText(shopping_items.get(position).getName_english());
                holder.ref.setText(shopping_items.get(position).getId());
                holder.image_link.setText(shopping_items.get(position).getImage());
                if(!shopping_items.get(position).getImage().isEmpty())
                {
                    Picasso.get().load(shopping_items.get(position).getImage()).into(holder.image, new Callback()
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
            } //    Online Shopping (New_Item_List_Shopping)
            else
            {
                // Company-detail rows show Sub2Category in ref; a blank image link is skipped, as
                // Picasso rejects an empty path.
                holder.comp_name.setText(company_list.get(position).getCompany());
                holder.ref.setText(company_list.get(position).getSub2Category());

                if(company_list.get(position).getImage()!=null && !company_list.get(position).getImage().trim().isEmpty())
                {
                    Picasso.get().load(company_list.get(position).getImage()).into(holder.image, new Callback()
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
            } // Company Details (Results)
        }
        // Holders are never reused for another position, so a visibility change such as pdf_img or
        // submit_btn shown for one row cannot appear on another; the cost is that more holders are
        // created while scrolling.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount()
    {
        // Counts the same list onBindViewHolder reads: items for New_Item_List, shopping_items for
        // shopping, and company_list for the Mind_Map, Course and company-details modes.
        if(this.context instanceof New_Item_List)
        {
            return items.size();
        } //    New_Item_List
        else
        {
            if(shopping_new_items instanceof New_Item_List_Shopping)
            {
                return shopping_items.size();
            } //    Online Shopping
        }
        return company_list.size();
    }

    /**
     * Looks up the product_layout views once per row and reports taps and long presses to the
     * adapter's listeners by position.
     */
    public static class Company_ViewHolder extends RecyclerView.ViewHolder
    {
        public ImageView image,pdf_img;
        public TextView comp_name,ref,image_link,submit_btn;

        public Company_ViewHolder(@NonNull View itemView,final OnItemClickListener listener,final OnItemLongClickListener long_listener)
        {
            super(itemView);
            comp_name=itemView.findViewById(R.id.product_name);
            ref=itemView.findViewById(R.id.ref);
            image_link=itemView.findViewById(R.id.image_link);
            image=itemView.findViewById(R.id.product_image);
            pdf_img=itemView.findViewById(R.id.pdf_img);
            submit_btn=itemView.findViewById(R.id.submit_btn);
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(listener!=null)
                    {
                        // getAdapterPosition gives NO_POSITION while the row is being removed or
                        // the data has changed and has not yet been laid out; such taps are
                        // dropped rather than reported as -1.
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION)
                        {
                            listener.onItemClick(position);
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick(View view)
                {
                    if(long_listener!=null)
                    {
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION)
                        {
                            long_listener.onLongclick(position);
                        }
                    }
                    // A long press is consumed when a long-click listener is set, so the normal
                    // click does not also fire; without one it is left to the click listener.
                    return long_listener!=null;
                }
            });
        }
    }
}
