/* Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library, not served): a one-line footer text. */
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public View createView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        text.setGravity(Gravity.CENTER);
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }

    @Override
    public void convert(View view) {
        TextView text = (TextView) view;
        switch (getStatus()) {
            case STATUS_LOADING:
                // Loading shows text alone here; the library's footer layout also shows a spinning
                // progress bar beside its loading text.
                text.setText("加载中…");
                break;
            case STATUS_FAIL:
                text.setText("加载失败，点击重试");
                break;
            case STATUS_END:
                text.setText("没有更多了");
                break;
            default:
                text.setText("");
        }
        view.setVisibility(getStatus() == STATUS_GONE ? View.GONE : View.VISIBLE);
    }
}
