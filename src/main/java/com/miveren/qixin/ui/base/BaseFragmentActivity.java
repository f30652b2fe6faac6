package com.miveren.qixin.ui.base;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;

/** The base of the app's screens that host fragments; their subscriptions end with the screen. */
public class BaseFragmentActivity extends AppCompatActivity {

    protected CompositeDisposable disposableList = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        disposableList.dispose();
        super.onDestroy();
    }
}
