/*
 * Reads the saved image's path from the launching intent and loads it into the large view with
 * Glide. It then lists the folder's .jpg files once, in onCreate, and hands them to a three-column
 * HistoryAdapter grid. The activity is the adapter's item listener: a tap reloads the large view
 * from the folder, and a confirmed long press deletes the file and its row. The new-text button
 * opens the editor again and finishes this screen.
 */
package com.daltalor.text3d.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daltalor.text3d.Adapter.HistoryAdapter;
import com.daltalor.text3d.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the image just saved, and under it every saved image of the "3D Text" folder, newest
 * first.
 */
public class ResultActivity extends AppCompatActivity implements HistoryAdapter.onItemListener {

    /**
     * Key shared by start, by onCreate and by the tests that read the intent the editor started.
     */
    public static final String EXTRA_PATH = "path";
    ImageView imgResult;
    RecyclerView rvHistory;
    Button btnNewText;
    HistoryAdapter historyAdapter;
    /**
     * Set in onCreate; both item callbacks build file paths from it.
     */
    File folder;

    /**
     * Callers pass the saved file's path, which onCreate reads back under EXTRA_PATH.
     */
    public static void start(Context context, String path) {
        Intent starter = new Intent(context, ResultActivity.class);
        starter.putExtra(EXTRA_PATH, path);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        this.imgResult = (ImageView) findViewById(R.id.img_result);
        this.rvHistory = (RecyclerView) findViewById(R.id.rv_history);
        this.btnNewText = (Button) findViewById(R.id.btn_NewText);
        this.folder = new File(Environment.getExternalStorageDirectory() + "/3D Text");

        // Glide loads off the main thread and shows the launcher icon until the decode finishes.
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_PATH)).placeholder(R.mipmap.ic_launcher).into(imgResult);

        // The adapter takes base names and adds the folder and ".jpg" itself.
        ArrayList<String> listImages = new ArrayList<>();
        // listFiles returns null when the folder does not exist yet or cannot be listed; the grid
        // is then empty rather than the call throwing.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (name.endsWith(".jpg")) {
                    // For example "a.jpg" becomes "a"; names not ending in ".jpg" are skipped.
                    listImages.add(name.substring(0, name.length() - ".jpg".length()));
                }
            }
        }
        // Saved names share one fixed-width IMG_ date-time pattern, so descending string order is
        // newest first. A name outside that pattern, such as photo.jpg, sorts by plain character
        // order and lands before every IMG_ name, since lower-case letters follow upper-case ones.
        Collections.sort(listImages, Collections.<String>reverseOrder());
        historyAdapter = new HistoryAdapter(this, this, listImages);
        rvHistory.setLayoutManager(new GridLayoutManager(this, 3));
        rvHistory.setAdapter(historyAdapter);

        btnNewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(ResultActivity.this);
                // Finishing keeps Back in the new editor from returning to this screen.
                finish();
            }
        });
    }

    @Override
    public void onItemClick(String time, int posi) {
        // Rebuilds the file from the base name the adapter reported; the position is not needed to
        // show it.
        Glide.with(this).load(new File(folder, time + ".jpg")).placeholder(R.mipmap.ic_launcher).into(imgResult);
    }

    @Override
    public void onItemLongClick(final String time, final int posi) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.deleteImage))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // time and posi were captured at the long press, so the confirmed delete
                        // acts on that item: the file goes first, then the adapter drops the row
                        // at that position.
                        new File(folder, time + ".jpg").delete();
                        historyAdapter.removeImage(posi);
                    }
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }
}
