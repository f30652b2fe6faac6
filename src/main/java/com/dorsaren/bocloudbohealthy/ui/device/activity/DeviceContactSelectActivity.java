/*
 * Reads the phone's address book on a background thread, shows it in a fast-scroll list with a
 * name search, and lets the user pick up to maxNumber contacts. The picks are then posted back as
 * a ContactEvent. Contacts the list screen already holds arrive in the "Names" extra and start out
 * selected. Selection is kept in two places that must agree: each entity's isUpload flag, where 1
 * means selected, and SelectedList. tempList keeps the full loaded list, so a search can filter it
 * and closing the search can restore it.
 */
package com.dorsaren.bocloudbohealthy.ui.device.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.device.adapter.ContactFastScrollAdapter;
import com.dorsaren.commonsdk.base.BaseActivity;
import com.dorsaren.commonsdk.event.ContactEvent;
import com.dorsaren.commonsdk.gen.ContactEntity;
import com.chadrecycleview.library.adapter.base.BaseQuickAdapter;
import com.chadrecycleview.library.adapter.base.listener.OnItemClickListener;
import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeviceContactSelectActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_view)
    MaterialSearchView mSearchView;
    @BindView(R.id.recycler_view)
    FastScrollRecyclerView mRecyclerView;
    @BindView(R.id.tvNoContacts)
    TextView tvNoContacts;
    @BindView(R.id.tvSelectAll)
    TextView tvSelectAll;
    @BindView(R.id.tvSelect)
    TextView tvSelect;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    ContactFastScrollAdapter contactFastScrollAdapter;
    List<ContactEntity> contactEntities;
    /**
     * Holds the same element objects as the displayed list, so flag changes made on either are
     * seen by both.
     */
    List<ContactEntity> tempList = new ArrayList<>();
    /**
     * Entities are matched by equals when calling contains and remove.
     */
    List<ContactEntity> SelectedList = new ArrayList<>();
    Context mContext;
    MenuItem mSearchMenuItem;
    private String selStr;
    List<String> selNameList = new ArrayList<>();
    List<String> selPhoneNoList = new ArrayList<>();
    /**
     * The cap applies to taps in onItemClick only.
     */
    int maxNumber = 20;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_device_contact_select;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mContext = this;
        if (getIntent() != null) {
            selStr = getIntent().getStringExtra("Names");
        }
        // Example: "Ann=123,Bob=456" gives the pairs Ann/123 and Bob/456. A part such as "Ann="
        // splits into one element and is dropped.
        if (!StringUtils.isEmpty(selStr)) {
            String tmpNames[] = selStr.split(",");
            for (int i = 0; i < tmpNames.length; i++) {
                String str = tmpNames[i];
                String nameArr[] = str.split("=");
                if (nameArr.length > 1) {
                    String name = nameArr[0];
                    String phoneNo = nameArr[1];
                    selNameList.add(name);
                    selPhoneNoList.add(phoneNo);
                }
            }
        }

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // Stays visible until the background load delivers its list.
        progressBar.setVisibility(View.VISIBLE);

        mSearchView.setVoiceSearch(false);
        mSearchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters tempList rather than the shown list, so deleting characters widens the
                // results again, and selection flags carry over because the objects are shared.
                contactFastScrollAdapter.setList(splitList(newText));
                checkSize();
                return false;
            }
        });
        mSearchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
                // Refills the displayed list from tempList and sets isUpload to 1 on every entity
                // in SelectedList before handing the list back to the adapter.
                contactEntities.clear();
                contactEntities.addAll(tempList);
                for (int i = 0; i < contactEntities.size(); i++) {
                    ContactEntity entity = contactEntities.get(i);
                    if (SelectedList.contains(entity)) {
                        entity.setIsUpload(1);
                    }
                }
                contactFastScrollAdapter.setList(contactEntities);
            }
        });
        tvSelect.setOnClickListener(v -> {
            // SelectedList holds the rows pre-marked from "Names" and the contacts tapped on this
            // screen, and the list screen replaces its contents with what is posted here.
            EventBus.getDefault().post(new ContactEvent(0X01, SelectedList));
            finish();
        });

        contactFastScrollAdapter = new ContactFastScrollAdapter();
        contactFastScrollAdapter.setOnItemClickListener(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(contactFastScrollAdapter);

        // The contacts query runs on an io thread, and onNext runs on the main thread, where views
        // may be touched.
        Observable.create(new ObservableOnSubscribe<List<ContactEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ContactEntity>> emitter) throws Exception {
                emitter.onNext(getContactList());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ContactEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ContactEntity> t) {
                progressBar.setVisibility(View.GONE);
                contactEntities = t;
                // The contents are copied into tempList before pre-selection, but the objects are
                // shared, so flags set below show up in both lists.
                tempList.addAll(contactEntities);
                if (contactEntities != null && contactEntities.size() > 0) {
                    for (ContactEntity entity : contactEntities) {
                        // The name and the phone are looked up in separate lists, so a pair is not
                        // required. Example: "Ann=1,Bob=2" also pre-selects a contact named Ann
                        // with phone 2.
                        if (selPhoneNoList.contains(entity.getPhoneNo())
                                && selNameList.contains(entity.getContactName())) {
                            entity.setIsUpload(1);
                            SelectedList.add(entity);
                        }
                    }
                }
                contactFastScrollAdapter.setList(contactEntities);
                checkSize();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Matches by case-sensitive substring on the name; an empty query matches every contact.
     */
    private List<ContactEntity> splitList(String query) {
        List<ContactEntity> entities = new ArrayList<>();
        for (ContactEntity contactEntity : tempList) {
            if (contactEntity != null && contactEntity.getContactName().contains(query)) {
                entities.add(contactEntity);
            }
        }
        return entities;
    }


    /**
     * Toggles between the no-contacts label and the list, based on the adapter's current count.
     */
    private void checkSize() {
        if (contactFastScrollAdapter.getData().size() == 0) {
            tvNoContacts.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            tvNoContacts.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs one query for all contacts, sorted by display name using the locale's collation, then
     * one Phone query per contact. Only the first number is kept. Contacts with no number are
     * skipped. Dashes and spaces are stripped: "138-0000 1111" becomes "13800001111".
     */
    private List<ContactEntity> getContactList() {
        List<ContactEntity> entities = new ArrayList<>();
        ContentResolver cr = mContext.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        try {
        // The finally block closes the outer cursor even if a row throws.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // 取得联系人名字
                int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                int id = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String contactId = cursor.getString(id);
                String name = cursor.getString(nameFieldColumnIndex);
                //取得电话号码
                Cursor phone = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                if (phone != null && phone.moveToFirst()) {
                    int numFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String num = phone.getString(numFieldColumnIndex);
                    num = num.replace("-", "");
                    num = num.replace(" ", "");
                    ContactEntity entity = new ContactEntity();
                    entity.setContactName(name);
                    entity.setPhoneNo(num);
                    entities.add(entity);
                }
                // Each per-contact cursor is closed inside the loop, so no more than one stays
                // open at a time.
                if (phone != null) {
                    phone.close();
                }
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entities;
    }

    @Override
    public void onBackPressed() {
        // When the search is open, back closes it instead of leaving the screen.
        if (mSearchView.isSearchOpen()) {
            mSearchView.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.item_search, menu);

        // Handing the menu item to the search view lets a tap on it open the search.
        MenuItem item = menu.findItem(R.id.mcp_action_search);
        mSearchView.setMenuItem(item);

        mSearchMenuItem = item;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Reads from the adapter's current data, so the position points into the filtered list
        // while a search is open.
        ContactEntity contactEntity = (ContactEntity) adapter.getData().get(position);
        // Deselecting always works. A new pick is ignored without notice once SelectedList holds
        // maxNumber entries.
        if (contactEntity.getIsUpload() == 1) {
            SelectedList.remove(contactEntity);
            contactEntity.setIsUpload(0);
        } else {
            if (SelectedList.size() < maxNumber) {
                SelectedList.add(contactEntity);
                contactEntity.setIsUpload(1);
            }
        }
        contactFastScrollAdapter.notifyDataSetChanged();
        // The button passes the count and maxNumber to boh_text_done_2, and it is disabled while
        // nothing is selected.
        if (SelectedList.size() != 0) {
            tvSelect.setText(StringUtils.getString(R.string.boh_text_done_2, SelectedList.size(), maxNumber));
            tvSelect.setEnabled(true);
        } else {
            tvSelect.setText(R.string.boh_text_done);
            tvSelect.setEnabled(false);
        }
    }
}
