/*
 * Binds GalleryPhotoAlbum folders to a RecyclerView, one item per folder with its bucket name and
 * a pluralised video count, and picks the item layout from the GridLayoutManager passed in. That
 * manager is read on every view-type lookup, so it has to be the one set on the RecyclerView.
 */
package com.zallelio.creative.video.player.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallelio.creative.video.player.R;

import java.util.ArrayList;

/**
 * Shows each folder's name and video count. The view type is the manager's current span count, so
 * switching columns lays the items out again as list rows (1 column) or grid cells (3).
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {

    private Context context;
    private ArrayList<GalleryPhotoAlbum> albums;
    private GridLayoutManager gridLayoutManager;

    public FolderAdapter(Context context, ArrayList<GalleryPhotoAlbum> albums, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.albums = albums;
        this.gridLayoutManager = gridLayoutManager;
    }

    @Override
    public int getItemViewType(int position) {
        // All items share one type at a time, so after a span change no holder of the old layout
        // is reused for the new one.
        return gridLayoutManager.getSpanCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only a span of exactly 1 gets the list row; a span of 2, 3 or more gets the grid cell.
        int layout = viewType == 1 ? R.layout.item_folder_list : R.layout.item_folder_grid;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryPhotoAlbum album = albums.get(position);
        holder.name.setText(album.getBucketName());
        // The count both picks the plural form and fills the format, e.g. "1 video" and "2
        // videos".
        holder.count.setText(context.getResources().getQuantityString(R.plurals.videos,
                album.getTotalCount(), album.getTotalCount()));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name, count;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.folder_name);
            count = itemView.findViewById(R.id.folder_count);
        }
    }
}
