/*
 * Shows the user's roster as a list indexed by first letter inside a pager, for picking the
 * contact that receives a share from PBShareActivity. onViewCreated copies the share data from the
 * activity. onStart wires the alphabet bar, starts an asynchronous roster load and binds an
 * adapter over contactList; taps go to ContactItemClickListener. Load results are posted through a
 * Handler, where the list is deduplicated, sorted, indexed and shown, while a background task
 * fills in avatar URLs one contact at a time. onPause removes Handler posts that are still queued
 * at that moment.
 */
package com.miveren.qixin.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.commonchat.IChat;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.service.aidl.RuixinMultiItemEntity;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.ui.activity.PBShareActivity;
import com.miveren.qixin.ui.adapter.PBContactListShareAdapter;
import com.miveren.qixin.ui.widget.QuickAlphabeticBar;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PBShareToContactFragment extends PagerFragment{

    public static final String TAG = ShareToContactFragment.class.getSimpleName();

    private QuickAlphabeticBar alphaBar;

    private RelativeLayout listContainer;
    private PBContactListShareAdapter listAdapter;
    private ListView listView;
    private TextView noneContactText;
    private TextView fastPositionText;
    /**
     * Text put into noneContactText in onStart; that view is shown when no contacts are loaded.
     */
    private String prompt = "暂无常用联系人";
    String sharedText;
    String path;
    private String username;
    String accountJid;
    /**
     * Replaced by the activity's own map in onViewCreated, so this empty map is only seen before
     * that runs.
     */
    Map<String, Object> shareBeanMap = new HashMap<>();
    /**
     * Maps each letter key to the list position of its first contact; refreshView rebuilds it in
     * place, and alphaBar holds the same instance.
     */
    private HashMap<String, Integer> alphaIndexer = new HashMap<>();
    /**
     * The adapter and ContactItemClickListener hold this same list, so it is cleared and refilled
     * in place, never replaced.
     */
    List<Roster> contactList = new ArrayList<>();
    /**
     * Created without a Looper argument, so posts run on the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Set by ContactItemClickListener on each tap that is not the user's own entry, and read by
     * its send handlers.
     */
    IChat commonChat;

    private String mTag = ShareToContactFragment.class.getName();

    protected String getHTTPTag(){
        return mTag;
    }

    public static PBShareToContactFragment getInstance() {
        return new PBShareToContactFragment();
    }

    @Override
    public String getTitle() {
        // Falls back to the fixed literal when the fragment is not attached or the app context is
        // null.
        if (RuixinApp.getContext() != null && isAdded()) {
            return RuixinApp.getContext().getString(R.string.changyonglianxiren);
        }
        return "常用联系人";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_alpha_contact_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Casts the host to PBShareActivity, so any other host activity fails here; these fields
        // must be set before a contact is tapped.
        username = ((PBShareActivity) getActivity()).getUsername();
        accountJid = ((PBShareActivity) getActivity()).getAccountJid();
        path = ((PBShareActivity) getActivity()).getPath();
        sharedText = ((PBShareActivity) getActivity()).getSharedText();
        shareBeanMap = ((PBShareActivity) getActivity()).getShareBeanMap();

        listView = view.findViewById(R.id.contacts_list);

        noneContactText = view.findViewById(R.id.none_contact_prompt);
        listContainer = view.findViewById(R.id.contacts_list_container);

        alphaBar = view.findViewById(R.id.fast_scroller);
        fastPositionText = view.findViewById(R.id.fast_position);
    }

    @Override
    public void onStart() {
        super.onStart();

        if ((noneContactText != null) && EmptyUtils.isNotEmpty(prompt)) {
            noneContactText.setText(prompt);
        }

        // The bar gets the same alphaIndexer instance that refreshView refills, so later index
        // updates reach it without another call.
        alphaBar.init(fastPositionText);
        alphaBar.setListView(listView);
        alphaBar.setAlphaIndexer(alphaIndexer);

        // This only starts the load; the result is queued through the handler and runs after
        // onStart returns, by which time listAdapter below exists.
        startLoadData();

        listAdapter = new PBContactListShareAdapter(getActivity(), contactList);
        listAdapter.setSelectedMap(null);
        listAdapter.setSelectable(false);
        listAdapter.setShowAlpha(true);

        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(mOnItemClickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes only posts queued right now; a result arriving later is still posted and run,
        // and onStart starts a fresh load on return.
        handler.removeCallbacksAndMessages(null);
    }

    private static Comparator<Roster> comparator = new Comparator<Roster>() {

        @Override
        public int compare(Roster src,Roster target) {
            // Ties on sort key are broken by username, e.g. equal keys with usernames 'a' and 'b'
            // put 'a' first.
            int result = src.getSortKey().compareTo(target.getSortKey());
            if (result == 0) {
                result = src.getUsername().compareTo(target.getUsername());
            }
            return result;
        }

    };

    /**
     * Built at field initialisation with this fragment; the listener reads the fragment's fields
     * only when an item is tapped.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new ContactItemClickListener(this);

    private void startLoadData() {

        RuixinInstance.getInstance().getRosterManager().getRosters(mTag, new IResultCallback<List<RosterEntity>>() {
            @Override
            public void onResult(List<RosterEntity> list) {
                // Both callbacks hand their work to the handler, so the list and the views change
                // on the handler's thread.
                handler.post(() -> {

                    // Rebuilt from scratch on each result, so a repeated onStart replaces the list
                    // instead of appending to it.
                    contactList.clear();
                    for (RosterEntity e : list) {
                        Roster contact = new Roster(e);
                        contactList.add(contact);
                    }
                    // Sorting comes before the avatar task, so the task copies the final list, and
                    // refreshView then indexes positions in sorted order.
                    sortContactList();
                    updateRosterAvatar();
                    if (contactList.size() == 0) {
                        listContainer.setVisibility(View.GONE);
                        noneContactText.setVisibility(View.VISIBLE);
                    } else {
                        refreshView();
                        noneContactText.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onError(int i, String s) {
                handler.post(() -> {
                    // On failure any list loaded earlier stays and is re-sorted and shown; with
                    // nothing loaded the empty prompt appears.
                    if (contactList.size() == 0) {
                        listContainer.setVisibility(View.GONE);
                        noneContactText.setVisibility(View.VISIBLE);
                    } else {
                        sortContactList();
                        refreshView();
                        noneContactText.setVisibility(View.GONE);
                        listContainer.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }

    /**
     * Copies a RosterEntity through its constructor fields and adds an avatar URL, which is filled
     * in later, plus fields used for list display.
     */
    public class Roster extends RosterEntity implements RuixinMultiItemEntity{
        private String avatarUrl;
        private String globalAlpha;
        private CharSequence searchText;
        private int type;

        public Roster(){
        }

        public Roster(RosterEntity rosterEntity) {
            super(rosterEntity.getTableId(), rosterEntity.getAccount(), rosterEntity.getRealname(), rosterEntity.getSortKey(), rosterEntity.getPinyin(), rosterEntity.getUsername(), rosterEntity.getAlpha(), rosterEntity.getIsActive());
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public CharSequence getSearchText() {
            return searchText;
        }
        public int getType() { return type; }

        public void setSearchText(CharSequence searchText) {
            this.searchText = searchText;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void setGlobalAlpha(String globalAlpha) {
            this.globalAlpha = globalAlpha;
        }

        @Override
        public String getGlobalAlpha() {
            return this.globalAlpha;
        }

        @Override
        public int getItemType() {
            // Every Roster reports the same item type, 2, to the adapter.
            return 2;
        }
    }

    private void updateRosterAvatar(){
        if (contactList.size() > 0) {
            // Runs the user-info lookups off the main thread over a copy of contactList, so
            // clearing or refilling the list meanwhile does not disturb the loop.
            new AsyncTask<List<Roster>, UserInfo, Void>(){
                @Override
                protected Void doInBackground(List<Roster>... allRosters) {
                    if (allRosters.length > 0) {
                        List<Roster> rosters = allRosters[0];
                        VCardManager vCardManager = RuixinInstance.getInstance().getVCardManager();
                        for (Roster roster : rosters) {
                            try{
                                // Each contact is looked up on its own; an IOException or
                                // ServiceErrorException for one contact is printed and the loop
                                // moves on to the next.
                                UserInfo userInfo = vCardManager.getUserInfo(roster.getUsername());
                                if(userInfo != null) {
                                    // Each user found is published separately, so that contact's
                                    // avatar can appear as soon as it is known.
                                    this.publishProgress(new UserInfo[]{userInfo});
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (ServiceErrorException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onProgressUpdate(UserInfo... userInfos) {
                    // Matches by username against the live contactList, not the copy, so a contact
                    // still gets its avatar if its username is present after a reload; the adapter
                    // is refreshed once per published user.
                    for (Roster r : contactList) {
                        if (r.getUsername().equals(userInfos[0].getUsername())) {
                            r.setAvatarUrl(userInfos[0].getAvatarUrl());
                        }
                    }

                    if (listAdapter != null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
            }.execute(new ArrayList<>(contactList));
        }
    }

    private void refreshView() {
        if ((contactList != null) && (contactList.size() > 0)) {
            alphaIndexer.clear();
            for (int i = 0; i < contactList.size(); i++) {
                String alpha = contactList.get(i).getAlpha();
                // Only the first position of each letter is kept because the list is already
                // sorted, e.g. letters A, A, B give A→0 and B→2.
                if (!alphaIndexer.containsKey(alpha)){
                    alphaIndexer.put(alpha, i);
                }
            }
            listAdapter.notifyDataSetChanged();
            noneContactText.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
        } else {
            listContainer.setVisibility(View.GONE);
            noneContactText.setVisibility(View.VISIBLE);
        }
    }

    // Drops duplicates, then orders by sort key and username.
    private void sortContactList() {
        // A list of zero or one contact is left as it is.
        if (contactList.size() > 1) {
            // The HashSet gives no defined order; the sort below sets one.
            Set<Roster> contactSet = new HashSet<>(contactList);
            contactList.clear();
            contactList.addAll(contactSet);
            Collections.sort(contactList, comparator);
        }
    }

}
