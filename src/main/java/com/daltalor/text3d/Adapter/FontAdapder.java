/*
 * Shows font file names as rows of sample text and remembers which one the user tapped. Each row
 * shows the app name, bold, in a typeface loaded from the assets "Font/" folder. A tap on a row's
 * text sends that name to the listener, stores it in fontItem and rebinds every row.
 * onBindViewHolder then compares each name with fontItem, painting the match orange and every
 * other row white.
 */
package com.daltalor.text3d.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltalor.text3d.R;

import java.util.ArrayList;

public class FontAdapder extends RecyclerView.Adapter<FontAdapder.FontViewHolder> {
    private Context context;
    private ArrayList<String> fontList;
    /**
     * Name of the last tapped font, written by the click handler and read by onBindViewHolder to
     * pick the highlighted row.
     */
    private String fontItem;
    private FontAdapterOnclickListener FontAdapterOnclickListener;

    public FontAdapder(Context context, ArrayList<String> fontList, FontAdapterOnclickListener FontAdapterOnclickListener) {
        this.context = context;
        this.fontList = fontList;
        this.FontAdapterOnclickListener = FontAdapterOnclickListener;
        fontItem = "";
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        String string = fontList.get(position);
        if (string.equals(fontItem)) {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#FFA000"));
        } else {
            holder.frameLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // A fresh Typeface is built from the asset file on every bind, so scrolling reloads fonts
        // as rows are recycled.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Font/" + string);
        holder.textView.setTypeface(typeface, Typeface.BOLD);
        // Every row shows the same text, so rows differ only by typeface.
        holder.textView.setText(context.getString(R.string.app_name));

    }

    @Override
    public int getItemCount() {
        return fontList.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        FrameLayout frameLayout;

        public FontViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.boder_item_font);
            textView = itemView.findViewById(R.id.item_tv_font);
            // Only the text view takes the tap, not the whole item, so taps on the frame's
            // background do nothing.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap before the list lays out again has no position yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FontAdapterOnclickListener.FontAdapterOnclick(fontList.get(getAdapterPosition()));
                    fontItem = fontList.get(getAdapterPosition());
                    // The whole list is rebound because the previously highlighted row may be
                    // anywhere and must be turned back to white.
                    notifyDataSetChanged();
                }
            });
        }

    }

    public interface FontAdapterOnclickListener {
        void FontAdapterOnclick(String string);
    }
}
