// Stand-in for FirebaseUI's FirebaseRecyclerAdapter: lists the children of its query as the model
// class, and lists them again whenever the query's data changes while it is listening.
package com.firebase.ui.database;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final FirebaseRecyclerOptions<T> options;
    private final List<DataSnapshot> children = new ArrayList<>();
    /**
     * Re-reads the whole child list on each change and rebuilds every row, whereas FirebaseUI
     * follows single child events and notifies per item.
     */
    private final ValueEventListener listener = new ValueEventListener() {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            children.clear();
            for (DataSnapshot child : snapshot.getChildren()) {
                children.add(child);
            }
            notifyDataSetChanged();
        }

        // Errors are dropped here; FirebaseUI passes them to an overridable onError.
        @Override
        public void onCancelled(@NonNull DatabaseError error) {
        }
    };

    public FirebaseRecyclerAdapter(@NonNull FirebaseRecyclerOptions<T> options) {
        this.options = options;
    }

    public void startListening() {
        options.query.addValueEventListener(listener);
    }

    public void stopListening() {
        options.query.removeEventListener(listener);
    }

    public T getItem(int position) {
        return children.get(position).getValue(options.modelClass);
    }

    public DatabaseReference getRef(int position) {
        return children.get(position).getRef();
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);
}
