/*
 * Binds a list of MediaObject items to a RecyclerView as platform simple_list_item_1 rows, each
 * showing getName(). It keeps the caller's list reference, so the count and the text come from
 * that list at the moment each row is bound.
 */
package com.zallelio.creative.video.player.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallelio.creative.video.player.ConstantsFiles.MediaObject;

import java.util.ArrayList;

/**
 * One row per video, showing its display name.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<MediaObject> videos;

    public VideoAdapter(Context context, ArrayList<MediaObject> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(videos.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            // In simple_list_item_1 the root view is the TextView with id text1, so this finds the
            // row itself; the tests read such rows as plain TextViews.
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
