/*
 * Draws a fixed column of 27 labels, "#" then A to Z, in equal slices of its height, and turns
 * touches on it into letter picks. A touch maps its y position to a slice; selectLetter then shows
 * the letter in the optional hint view and scrolls whichever list was given to the row the indexer
 * maps that letter to. The hint, both lists and the indexer are set from outside, and each may be
 * absent.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * The letter bar beside a contact list: touching a letter shows it in the hint view and scrolls
 * the list to the first row the alpha indexer gives for it.
 */
public class QuickAlphabeticBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView hint;
    private RecyclerView recyclerView;
    private ListView listView;
    /**
     * Maps the labels in LETTERS to adapter positions; it starts empty, so nothing scrolls until a
     * map is set, and a null map is handled too.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();

    public QuickAlphabeticBar(Context context) {
        this(context, null);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void init(TextView hint) {
        this.hint = hint;
        if (hint != null) {
            hint.setVisibility(GONE);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each baseline sits a quarter slice above its slice's bottom: a 540-high bar gives
            // slices of 20, so "A" (i = 1) is drawn at y = 40 - 5 = 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting or cancelling only hides the hint; the list stays where the last pick put it.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (hint != null) {
                hint.setVisibility(GONE);
            }
            return true;
        }
        // Down and move both pick a letter: y = 100 on a 540-high bar gives 100 / 540 * 27 = 5,
        // which is "E". The clamp keeps a finger dragged past either end on "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        selectLetter(LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))]);
        return true;
    }

    /** Shows the letter and scrolls the list to its first row, if the list has one. */
    public void selectLetter(String letter) {
        if (hint != null) {
            hint.setText(letter);
            hint.setVisibility(VISIBLE);
        }
        Integer position = alphaIndexer == null ? null : alphaIndexer.get(letter);
        if (position == null) {
            return;
        }
        // Only a LinearLayoutManager is scrolled, with offset 0 so the row lands at the top; any
        // other manager is left alone.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
        if (listView != null) {
            listView.setSelection(position);
        }
    }
}
