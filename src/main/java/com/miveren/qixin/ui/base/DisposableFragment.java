package com.miveren.qixin.ui.base;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

/** A fragment whose Rx subscriptions (disposableList) end with it. */
public class DisposableFragment extends Fragment {

    protected CompositeDisposable disposableList = new CompositeDisposable();

    @Override
    public void onDestroy() {
        disposableList.clear();
        super.onDestroy();
    }
}
