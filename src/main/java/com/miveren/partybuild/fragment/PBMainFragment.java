/*
 * Hosts the home page in a web view supplied by the base fragment, under a title bar whose search,
 * QR-code and login areas open a browser page, a QR-code dialog or the login screen. On resume and
 * on account events, the login area is hidden when the account is logged in, and shown otherwise
 * only in the party-build app environment. When logged in, a cached push payload is handed once to
 * the menu manager. A refresh event reloads the page from a token URL built on a pool thread. On
 * first install a privacy dialog is shown; agreeing records consent and, if not logged in, starts
 * login for request 1002, whose result may open a browser page described by a JSON "params" extra.
 */
package com.miveren.partybuild.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.miveren.partybuild.R;
import com.miveren.partybuild.activity.PBLoginActivity;
import com.miveren.qixin.module.eventbus.AccountEventBus;
import com.miveren.qixin.module.eventbus.RefreshPBMainEventBus;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.base.BaseAgentWebFragment;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.CacheUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PBMainFragment extends BaseAgentWebFragment {
    public final static String TAG = PBMainFragment.class.getSimpleName();
    private RelativeLayout titleBar;
    private RelativeLayout searchRelativeLayout = null;
    private RelativeLayout loginRelativeLayout = null;
    private RelativeLayout recommendQrCodeRelativeLayout = null;
    /**
     * Set to true once a refresh event has loaded the page.
     */
    private boolean isRefreshHomePage = false;
    /**
     * Holds the "global_settings" preferences opened in initPrivacyProtocol, so the agree callback
     * can write to them later.
     */
    private SharedPreferences preferences;
    private EditText pb_edittext;
    private PrivacyProtocolFragment privacyProtocolFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.pb_fragment_petrol_first, container, false);
    }

    @Override
    protected int getWebViewId() {
        return R.id.petrol_main_webview_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The flag is set and the views are bound before super.onViewCreated runs, so the
        // superclass hook sees both.
        setRefreshAndNoCacheFlag(false);
        initView(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView(View view) {
        titleBar = view.findViewById(R.id.poetrol_title_bar);
        searchRelativeLayout = view.findViewById(R.id.pb_petrol_first_search_layout);
        recommendQrCodeRelativeLayout = view.findViewById(R.id.petrol_first_qrcode_layout);
        loginRelativeLayout = view.findViewById(R.id.petrol_first_login_layout);
        pb_edittext = view.findViewById(R.id.pb_search_edit_text);
        // The search box never takes focus or raises the keyboard; searching happens in a separate
        // browser page opened from the search layout.
        pb_edittext.setFocusable(false);
        pb_edittext.setFocusableInTouchMode(false);

        titleBar.setVisibility(View.VISIBLE);

        searchRelativeLayout.setOnClickListener(mOnClickListener);
        recommendQrCodeRelativeLayout.setOnClickListener(mOnClickListener);
        loginRelativeLayout.setOnClickListener(mOnClickListener);

        noNetworkCache = false;
        // Runs last, after every view and listener is bound.
        initPrivacyProtocol();
    }

    @Override
    public void onResume() {
        // When logged out outside the party-build environment, the visibility is left as it is.
        // Push data is handled only when logged in, so a cached payload waits for a resume after
        // login.
        if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
            loginRelativeLayout.setVisibility(View.GONE);
            handlePush();
        } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
            loginRelativeLayout.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    @Override
    protected String getPBMainPageURL() {
        return PBConstant.getPBMainPageUrl(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEventBus eventBus) {
        if (eventBus != null) {
            // Only event type 0 updates the login area, using the same rule as onResume; other
            // types are ignored.
            if (eventBus.getEventType() == 0) {
                if (RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                    loginRelativeLayout.setVisibility(View.GONE);
                } else if (AppConfig.APP_EVIROMENT == AppConfig.APP_PARTYBUILD) {
                    loginRelativeLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshMainPage(RefreshPBMainEventBus refreshPetrolHomeEventBus) {
        // When mAgentWeb is still null, the event is dropped.
        if (mAgentWeb != null) {
            // urlWithToken runs on RuixinThreadPool and the load happens on the main thread; the
            // subscription is kept in disposableList.
            disposableList.add(Single.fromCallable(this::urlWithToken)
                    .subscribeOn(Schedulers.from(RuixinThreadPool.getPool()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        mAgentWeb.getUrlLoader().loadUrl(s);
                        isRefreshHomePage = true;
                    }));
        }
    }

    /**
     * 处理推送
     */
    private void handlePush() {
        // A missing or empty "pushData" value does nothing.
        String pushData = CacheUtils.getInstance().getString("pushData");
        if (EmptyUtils.isNotEmpty(pushData)) {
            try {
                JSONObject dataJson = new JSONObject(pushData);
                RuixinInteractiveBean bean = RXInteractiveConvert.parseJsonObjecToBean(dataJson);
                if (menuManager != null) {
                    menuManager.execute(bean);
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
            // The key is removed whether parsing succeeded or failed, and even when menuManager
            // was null. A payload is therefore acted on at most once, and a malformed one is not
            // retried on every resume.
            CacheUtils.getInstance().remove("pushData");
        }
    }

    /**
     * Created with the fragment and attached by initView to the three title-bar layouts; the
     * action is chosen by the clicked view's id.
     */
    private View.OnClickListener mOnClickListener = v -> {
        switch (v.getId()) {
            case R.id.pb_petrol_first_search_layout:
                SharedPreferences preferences = getActivity().getSharedPreferences("petrol_url_resource", Context.MODE_PRIVATE);
                Bundle bundle = new Bundle();
                bundle.putString("path", PBConstant.getPBMainPageSearchUrl(getContext()));
                bundle.putString("subappTitle", "搜索");
                BrowserActivityIntentUtils.intent(getActivity(), bundle);
                break;
            case R.id.petrol_first_qrcode_layout:
                // The dialog gets the recommendstring_url string and a bitmap decoded from the
                // launcher icon.
                new PopUpDialogQRCode(getActivity(),
                        getString(R.string.recommendstring_url),
                        BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)).show();
                break;
            case R.id.petrol_first_login_layout:
                Intent intent = new Intent();
                intent.setClass(getActivity(), PBLoginActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    };

    private void initPrivacyProtocol() {
        preferences = getActivity().getSharedPreferences("global_settings", Context.MODE_PRIVATE);
        // Defaults to true when the key is absent, so a fresh install shows the dialog. It keeps
        // appearing on each view creation until agreement writes false.
        boolean isFirstInstallApp = preferences.getBoolean("is_first_install", true);
        if (isFirstInstallApp) {
            String agreementUrl = PBConstant.getPBAgreementDialogUrl(getActivity());
            LogUtils.e(TAG, "agreementUrl" + agreementUrl);
            privacyProtocolFragment = PrivacyProtocolFragment.newInstance(agreementUrl);
            //同意
            privacyProtocolFragment.setOnDialogListener(() -> {
                // Each commit writes synchronously. Once is_first_install is false,
                // initPrivacyProtocol skips the dialog on later view creations.
                preferences.edit().putBoolean("is_agree_privacy_protocol", true).commit();
                preferences.edit().putBoolean("is_first_install", false).commit();
                if (!RuixinInstance.getInstance().getRuixinAccount().isLogined()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PBLoginActivity.class);
                    // Started from this fragment with request code 1002, so the result arrives in
                    // this class's onActivityResult.
                    startActivityForResult(intent, 1002);
                }
            });
            privacyProtocolFragment.show(getChildFragmentManager(), "PrivacyProtocolFragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request 1002 and a "params" extra; resultCode is not checked, so a cancelled login
        // carrying params still opens the page.
        if (requestCode == 1002 && data != null && data.hasExtra("params")) {
            String params = data.getStringExtra("params");
            try {
                JSONObject jsonObject = new JSONObject(params);
                Bundle bundle = new Bundle();
                bundle.putString("path", jsonObject.optString("url_open"));
                bundle.putString("subappTitle", jsonObject.optString("name"));
                // Example: params {"url_open":"u","name":"n"} gives path "u", title "n" and
                // supportAutorotate "0". optString returns "" for a missing url_open or name.
                bundle.putString("supportAutorotate", jsonObject.has("supportAutorotate") ? jsonObject.optString("supportAutorotate") : "0");
                BrowserActivityIntentUtils.intent(getActivity(), bundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
