/*
 * Binds Classes_Model rows to layout_classes views and hands taps back as adapter positions only.
 * Callers resolve each position against the list they supplied, which the adapter keeps by
 * reference and never changes.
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

import meldevio.edu.derma_cosmetics.Model.Classes_Model;
import meldevio.edu.derma_cosmetics.R;

/**
 * Lists rows of classes_922 (a menu, a catalogue class or a shop category). Each row shows Btn,
 * the label, in btn and Class_Name, the key, in class_name; callers read both back from the
 * tapped row.
 */
public class Classes_Adapter extends RecyclerView.Adapter<Classes_Adapter.Classes_ViewHolder> {
    private Context context;
    private List<Classes_Model> classes;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored until then.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public Classes_Adapter(Context context, List<Classes_Model> classes) {
        this.context = context;
        this.classes = classes;
    }

    @NonNull
    @Override
    public Classes_ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_classes, parent, false);
        return new Classes_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Classes_ViewHolder holder, int position) {
        // Both fields are rewritten on every bind, since a holder is reused for other rows.
        holder.btn.setText(classes.get(position).getBtn());
        holder.class_name.setText(classes.get(position).getClass_Name());
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }

    public class Classes_ViewHolder extends RecyclerView.ViewHolder {
        public TextView btn, class_name;

        public Classes_ViewHolder(@NonNull View itemView) {
            super(itemView);
            btn = itemView.findViewById(R.id.btn);
            class_name = itemView.findViewById(R.id.class_name);
            // Set once when the holder is built; the position is read at tap time, not at bind
            // time, so it follows the holder to the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips the tap when no listener is set or the position is NO_POSITION (-1),
                    // as for a row just removed or a list not laid out since it changed.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(position);
                    }
                }
            });
        }
    }
}
