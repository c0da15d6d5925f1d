// Stand-in for the sectioned-recyclerview library (com.afollestad.sectionedrecyclerview, 0.2.x
// API); the registry's 0.2.3 is built on the old support library, this one on androidx
// RecyclerView. Only the members the app uses.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Flattens sections into one list: each section with items gives its header followed by its
 * items. Sections without items are left out, header included. Subclasses give the section and
 * item counts, bind headers and items, and build holders for VIEW_TYPE_HEADER and VIEW_TYPE_ITEM.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected static final int VIEW_TYPE_HEADER = -2;
    protected static final int VIEW_TYPE_ITEM = -1;

    // Adapter position of each shown section's header, in section order, and that section.
    private final ArrayList<Integer> headerPositions = new ArrayList<>();
    private final ArrayList<Integer> headerSections = new ArrayList<>();

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    /**
     * relativePosition is the item's index in its section, absolutePosition its index among all
     * items (headers not counted).
     */
    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public final int getItemCount() {
        headerPositions.clear();
        headerSections.clear();
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int itemCount = getItemCount(section);
            if (itemCount > 0) {
                headerPositions.add(count);
                headerSections.add(section);
                count += itemCount + 1;
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return headerPositions.contains(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        // The last header at or before position belongs to the section this row is in.
        int index = 0;
        while (index + 1 < headerPositions.size() && headerPositions.get(index + 1) <= position) {
            index++;
        }
        int section = headerSections.get(index);
        int headerPosition = headerPositions.get(index);
        if (position == headerPosition) {
            onBindHeaderViewHolder(holder, section);
        } else {
            // Each header before this row, its own section's included, takes one position.
            onBindViewHolder(holder, section, position - headerPosition - 1, position - index - 1);
        }
    }
}
