/*
 * Lists the ingredients being added on the New_Item_Add screen as editable rows backed by
 * New_Item_DataBase. Editing a row writes its trimmed text to the database under that row's id.
 * The remove icon deletes the row from the database and then calls the screen's load_ingr. The
 * context must be a New_Item_Add, because the remove handler casts it.
 */
package meldevio.edu.derma_cosmetics.ViewHolder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import meldevio.edu.derma_cosmetics.Databases.New_Item_DataBase;
import meldevio.edu.derma_cosmetics.Model.Add_New_Item_Model;
import meldevio.edu.derma_cosmetics.New_Item_Add;
import meldevio.edu.derma_cosmetics.R;

public class New_Ingr_Adapter extends RecyclerView.Adapter<New_Ingr_ViewHolder>
{
    private List<Add_New_Item_Model> ingredients,ingr_full;
    private Context context;

    public New_Ingr_Adapter(Context context, List<Add_New_Item_Model> ingredients)
    {
        this.context = context;
        this.ingredients = ingredients;
        ingr_full = new ArrayList<>(ingredients);
    }

    @NonNull
    @Override
    public New_Ingr_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_add_ingr,parent,false);
        return new New_Ingr_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final New_Ingr_ViewHolder holder, final int position)
    {
        holder.ingr_name.setText(ingredients.get(position).getIngr_Name());

        holder.remove.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new database helper is made on each click; the adapter does not change its own
                // list here and leaves it to load_ingr on the screen.
                New_Item_DataBase new_item_dataBase=new New_Item_DataBase(context);
                new_item_dataBase.delete(ingredients.get(position).getId());
                ((New_Item_Add)context).load_ingr();
            }
        });
        holder.ingr_name.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Blank or whitespace-only text is not saved, so clearing the field leaves the
                // stored name as it was.
                if(s.toString().trim().isEmpty())
                    return;
                else
                {
                    New_Item_DataBase new_item_dataBase= new New_Item_DataBase(context);
                    // The id comes from the holder's current adapter position when the text
                    // changes, not from the position captured at bind time.
                    Integer id=ingredients.get(holder.getAdapterPosition()).getId();

                    new_item_dataBase.update_ingr(s.toString().trim(),id);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return ingredients.size();
    }

    /**
     * Always NO_POSITION; the adapter tracks no selection.
     */
    public int getPosition()
    {
        return RecyclerView.NO_POSITION;
    }
}
