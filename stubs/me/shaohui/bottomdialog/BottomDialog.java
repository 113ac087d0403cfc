/*
 * Stand-in for the bottom dialog library, which no reachable registry serves: a bottom dialog set
 * up by chained setters.
 */
package me.shaohui.bottomdialog;

import android.support.v4.app.FragmentManager;
import android.view.View;

public class BottomDialog extends BaseBottomDialog {
    private int layoutRes;
    private int height;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private String tag = "bottom_dialog";
    private ViewListener viewListener;

    /**
     * The dialog is shown later through show(FragmentManager).
     */
    public static BottomDialog create(FragmentManager manager) {
        // The manager argument is ignored in this stub, unlike the library, which keeps it so that
        // a show() without arguments can use it; here show(FragmentManager) must be given one.
        return new BottomDialog();
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dim) {
        dimAmount = dim;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancel) {
        cancelOutside = cancel;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialog setHeight(int heightPx) {
        height = heightPx;
        return this;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public void bindView(View v) {
        if (viewListener != null) {
            viewListener.bindView(v);
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public boolean getCancelOutside() {
        return cancelOutside;
    }

    @Override
    public String getFragmentTag() {
        return tag;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
