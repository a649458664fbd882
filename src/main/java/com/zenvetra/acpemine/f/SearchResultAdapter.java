/*
 * Adapts a list of content items to rows whose root view is a TextView showing each item's title.
 */
package com.zenvetra.acpemine.f;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import c.e.a.c.ContentItem;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.modsacpe.acpeminemods.R;
import com.zenvetra.acpemine.h.Keys;

import java.util.ArrayList;
import java.util.List;

/** Rows of items, each showing its title. */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final LayoutInflater inflater;
    List<ContentItem> items = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<ContentItem> items) {
        // The given list is kept by reference and every row is redrawn.
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass is made; item_row's root must be
        // a TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_row, parent, false)) {
        };
    }

    /**
     * An item without a title shows empty row text.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder row, int position) {
        ((TextView) row.itemView).setText(items.get(position).getString(Keys.KEY_TITLE, ""));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
