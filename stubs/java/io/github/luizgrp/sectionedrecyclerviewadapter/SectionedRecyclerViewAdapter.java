/*
 * Stand-in for the SectionedRecyclerViewAdapter library (no registry serves it): a RecyclerView
 * adapter that shows its sections one after another. A view type is the layout of a header or a
 * row, so a recycled view always has the layout its section expects.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<StatelessSection> sections = new ArrayList<>();

    /** Adds a section at the end; returns its tag. */
    public String addSection(StatelessSection section) {
        sections.add(section);
        // The tag is the section's index here; the library returns a random UUID as the tag.
        return String.valueOf(sections.size() - 1);
    }

    public void removeAllSections() {
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (StatelessSection section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (StatelessSection section : sections) {
            int size = section.getSectionItemsTotal();
            if (position < size) {
                // View types here are the layout ids themselves, not the library's view types for
                // each section, so sections that share a layout all get holders from the first of
                // them; footers and hidden sections are not handled.
                return section.hasHeader() && position == 0
                    ? section.parameters.headerResourceId : section.parameters.itemResourceId;
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException("No item at " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (StatelessSection section : sections) {
            if (section.hasHeader() && section.parameters.headerResourceId == viewType) {
                return section.getHeaderViewHolder(view);
            }
            if (section.parameters.itemResourceId == viewType) {
                return section.getItemViewHolder(view);
            }
        }
        throw new IllegalStateException("No section uses layout " + viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (StatelessSection section : sections) {
            int size = section.getSectionItemsTotal();
            if (position < size) {
                if (section.hasHeader()) {
                    if (position == 0) {
                        section.onBindHeaderViewHolder(holder);
                        return;
                    }
                    position--;
                }
                section.onBindItemViewHolder(holder, position);
                return;
            }
            position -= size;
        }
    }
}
