package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltalor.text3d.R;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<String> listSticker;
    /**
     * Last tapped sticker name, shared between the click handler and onBindViewHolder.
     */
    private String filename;
    private StickerAdapterOnclickListenner stickerAdapterOnclickListenner;

    public StickerAdapter(Context context, ArrayList<String> listSticker, StickerAdapterOnclickListenner stickerAdapterOnclickListenner) {
        this.context = context;
        this.listSticker = listSticker;
        this.stickerAdapterOnclickListenner = stickerAdapterOnclickListenner;
        filename = "";
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final String filen = listSticker.get(position);
        if (filen.equals(filename)) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#FFA000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // Sticker names are file names relative to the assets "Sticker/" folder.
        Glide.with(context).load("file:///android_asset/Sticker/" + filen).centerCrop().into(holder.view);
    }

    @Override
    public int getItemCount() {
        return listSticker.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        ImageView view;

        public MyViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.boder_sticker);
            view = itemView.findViewById(R.id.item_sticker);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is recorded before the listener runs, so it is already set if
                    // the listener reads the adapter.
                    filename = listSticker.get(getAdapterPosition());
                    stickerAdapterOnclickListenner.StickerAdapterOnclick(listSticker.get(getAdapterPosition()));
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface StickerAdapterOnclickListenner {
        void StickerAdapterOnclick(String fileName);
    }
}
