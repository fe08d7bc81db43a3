package com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.R;
import com.draverio.ezanvakti.android.islamic.wallpaper.ringtone.items.ItemWallpaper;

import java.util.ArrayList;

public class AdapterWallpaper extends RecyclerView.Adapter<AdapterWallpaper.MyViewHolder> {

    private final Context context;
    private final ArrayList<ItemWallpaper> arrayList;
    // true in a grid, where each item fills its column; false in a row of fixed-width items
    private final boolean isGrid;

    public AdapterWallpaper(Context context, ArrayList<ItemWallpaper> arrayList, boolean isGrid) {
        this.context = context;
        this.arrayList = arrayList;
        this.isGrid = isGrid;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_wall);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        if (!isGrid) {
            view.getLayoutParams().width = (int) (100 * context.getResources().getDisplayMetrics().density);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.imageView.setImageURI(Uri.parse(arrayList.get(position).getImage()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
