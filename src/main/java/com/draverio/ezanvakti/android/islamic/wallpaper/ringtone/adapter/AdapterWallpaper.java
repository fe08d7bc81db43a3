/*
 * Binds wallpaper items to image cells, either in a grid or in a row of fixed-width tiles. Each
 * cell is the inflated item_wallpaper view itself, used directly as an ImageView. Its image comes
 * from the item's image string parsed as a URI, and the item count is read live from the passed
 * list.
 */
package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.R;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemWallpaper;

import java.util.ArrayList;

public class AdapterWallpaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<ItemWallpaper> arrayList;
    // true in a grid, where each item fills its column; false in a row of fixed-width items
    private final boolean isGrid;

    public AdapterWallpaper(Context context, ArrayList<ItemWallpaper> arrayList, boolean isGrid) {
        this.context = context;
        this.arrayList = arrayList;
        this.isGrid = isGrid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        if (!isGrid) {
            // Converts 100dp to pixels: at density 2.0 each tile is 200px wide. This works because
            // inflating with a parent, even unattached, gives the view layout params to change.
            view.getLayoutParams().width = (int) (100 * context.getResources().getDisplayMetrics().density);
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Binding uses
        // only itemView, so no child views are cached.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageURI(Uri.parse(arrayList.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
