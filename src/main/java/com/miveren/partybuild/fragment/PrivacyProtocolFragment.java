package com.miveren.partybuild.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.miveren.partybuild.R;

/**
 * The privacy agreement shown on the first start: its page (the url argument) and a button to
 * agree, which tells the listener; closing it leaves the agreement open for the next time.
 */
public class PrivacyProtocolFragment extends DialogFragment {

    /** Told when the user agrees. */
    public interface OnDialogListener {
        void onAgree();
    }

    private OnDialogListener listener;

    public static PrivacyProtocolFragment newInstance(String url) {
        PrivacyProtocolFragment fragment = new PrivacyProtocolFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        WebView page = new WebView(requireContext());
        page.loadUrl(requireArguments().getString("url"));
        root.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button agree = new Button(requireContext());
        agree.setText(R.string.pb_login_agree);
        agree.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });
        root.addView(agree);
        dialog.setContentView(root);
        return dialog;
    }
}
