/*
 * Lists saved images by name, showing each name beside a thumbnail loaded with Glide from
 * "<external storage>/3D Text/<name>.jpg". Until the file loads, or if it fails, the launcher icon
 * is shown, and the image is centre-cropped into the row. A tap or long press hands the row's name
 * and adapter position to onItemListener. removeImage removes an entry from the list given to the
 * constructor and rebinds every row.
 */
package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daltalor.text3d.R;

import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {

    private Context context;
    private HistoryAdapter.onItemListener onItemListener;
    /**
     * Each entry is a bare file name with no folder or ".jpg" suffix; both are added when binding.
     */
    private ArrayList<String> listPath;

    public HistoryAdapter(Context context, onItemListener onItemListener, ArrayList<String> listPath) {
        this.context = context;
        this.onItemListener = onItemListener;
        this.listPath = listPath;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_images, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryAdapter.MyViewHolder holder, int position) {
        // The row's label is the same name used to build the file path.
        holder.time.setText(listPath.get(position));
        Glide.with(context).
                load(Environment
                        .getExternalStorageDirectory() + "/3D Text/" + listPath.get(position) + ".jpg")
                .placeholder(R.mipmap.ic_launcher)
                .centerCrop()
                .into(holder.imageView);

        // Logs the full image path at error level on every bind.
        Log.e("path", Environment
                .getExternalStorageDirectory() + "/3D Text/" + listPath.get(position) + ".jpg");
    }

    @Override
    public int getItemCount() {
        return listPath.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_item);
            time = itemView.findViewById(R.id.tv_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemListener.onItemClick(listPath.get(getAdapterPosition()), getAdapterPosition());

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemListener.onItemLongClick(listPath.get(getAdapterPosition()), getAdapterPosition());
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });

        }
    }

    /**
     * Both callbacks receive the entry's name and its current adapter position.
     */
    public interface onItemListener {
        void onItemLongClick(String time, int posi);

        void onItemClick(String time, int posi);
    }

    /**
     * Works on the same list object the caller passed in, so the caller's list shrinks too; posi
     * must be a valid index or ArrayList.remove throws.
     */
    public void removeImage(int posi) {
        listPath.remove(posi);
        notifyDataSetChanged();
    }
}
