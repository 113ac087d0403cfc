/*
 * Shows a dialog listing the given fonts in a three-column grid and reports the chosen one.
 * Tapping a font in the grid reaches FontAdapterOnclick, which only stores the name in
 * typeFaceName. Pressing OK passes that stored name to selectFontListener. Pressing Cancel closes
 * the dialog without any callback. If OK is pressed before any font is tapped, the listener gets
 * null. The dialog and adapter are built once in the constructor, so repeated show() calls reuse
 * them and keep the last selection and highlight.
 */
package com.daltalor.text3d;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.daltalor.text3d.Adapter.FontAdapder;

import java.util.ArrayList;

public class SelectFont implements FontAdapder.FontAdapterOnclickListener {
    Context context;
    MaterialDialog materialDialog;
    View view;
    RecyclerView rv_font;
    FontAdapder fontAdapder;
    ArrayList<String> fontList;
    String typeFaceName;
    selectFontListener selectFontListener;

    public SelectFont(Context context, ArrayList<String> fontList, selectFontListener selectFontListener) {
        this.context = context;
        this.fontList = fontList;
        this.selectFontListener = selectFontListener;
        init();
    }

    private void init() {
        // Inflated with no parent because MaterialDialog attaches the view itself through
        // customView.
        view = LayoutInflater.from(context).inflate(R.layout.layout_font, null);
        rv_font = view.findViewById(R.id.rv_font);
        materialDialog = new MaterialDialog.Builder(context)
                .customView(view, true)
                .positiveText(context.getString(R.string.ok))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Sends whatever name was last tapped, or null if none was.
                        selectFontListener.onFontSelected(typeFaceName);
                    }
                })
                .negativeText(context.getString(R.string.cancel))
                .build();

        // Three columns, so fonts fill the grid row by row, three per row.
        rv_font.setLayoutManager(new GridLayoutManager(context, 3));
        fontAdapder = new FontAdapder(context, fontList, this);
        rv_font.setAdapter(fontAdapder);
    }

    public void show() {
        materialDialog.show();
    }

    @Override
    public void FontAdapterOnclick(String string) {
        // Only records the choice; nothing is reported until the user presses OK.
        typeFaceName = string;
    }

    public interface selectFontListener {
        void onFontSelected(String string);
    }
}
