package com.miveren.qixin.ui.widget.pickerview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Picks one of a list of entries (a dialog); the listener gets its index. */
public class OptionsPickerView<T extends ProvinceBean> {

    /** The picked entry: its index in the list, and 0 for the unused second and third wheels. */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private String title;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** linkage: nothing, one wheel only. */
    public void setPicker(ArrayList<T> items, boolean linkage) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** A dialog list does not wrap around: nothing to set. */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void show() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getPickerViewText();
        }
        new AlertDialog.Builder(context).setTitle(title).setItems(texts, (dialog, which) -> {
            if (listener != null) {
                listener.onOptionsSelect(which, 0, 0);
            }
        }).show();
    }
}
