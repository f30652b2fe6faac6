/*
 * Shows a document attachment whose name, URL and type arrive in the launching Intent. onCreate
 * wires the views and configures the WebView, then convertAttachment shows a spinner and calls a
 * conversion service on a pool thread. That thread fills the shared AttachmentBean and posts
 * showAttachment back to the main thread. A reply marked as split into pages is shown as zoomable
 * page images in a ViewPager, with previous/next buttons and a page picker that all share the
 * field index; otherwise the converted file path is loaded into the WebView. The WebView client
 * filters main-frame requests through AdFilterTool and swaps in a local error page when the
 * current page fails.
 */
package com.miveren.qixin.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.AttachmentBean;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.service.network.AttaBrowserHttpResponse;
import com.miveren.qixin.service.network.AttaBrowserServiceHttpGet;
import com.miveren.qixin.service.network.AttaBrowserServiceHttpPost;
import com.miveren.qixin.subapps.api.SubApplicationManager;
import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogConfig;
import com.miveren.qixin.ui.adapter.AttachmentAdapter;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.ui.widget.YunpanProcessShow;
import com.miveren.qixin.ui.widget.photoview.HackyViewPager;
import com.miveren.qixin.ui.widget.photoview.PhotoView;
import com.miveren.qixin.ui.widget.photoview.PhotoViewAttacher;
import com.miveren.qixin.ui.widget.pickerview.OptionsPickerView;
import com.miveren.qixin.ui.widget.pickerview.ProvinceBean;
import com.miveren.qixin.ui.widget.popupdialog.RFProgressDialog;
import com.miveren.qixin.ui.widget.popupdialog.RFToast;
import com.miveren.qixin.utils.AdFilterTool;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.rfutils.utils.LogUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AttaBrowserActivity extends BaseFingerprintActivity {

    private RelativeLayout backLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout noneAttaViewRelativeLayout;
    private ListView mListView;
    private AttachmentAdapter attachmentAdapter;
    private ImageView defImage;
    private ImageView failedImage;
    private TextView lastPager;
    private TextView nextPager;
    private TextView countPager;
    public LinearLayout linearlayputAttach;
    private TextView attaTitle;
    private WebView mAttaWebView;
    private WebSettings ws;
    /**
     * Filled in onCreate from the extras "attachmentName", "attachmentUrl" and "attachmentType";
     * the name and URL go to the conversion request and to the popup behind the more button.
     */
    public String attaName = "";
    public String attaUrl = "";
    public String attaType = "";
    private String attaId = "";
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from the
     * pool thread in convertAttachment run on the UI thread.
     */
    private Handler handler = new Handler();
    private RFProgressDialog mDialog = null;
    /**
     * Written by the pool thread in convertAttachment and read on the main thread by
     * showAttachment, the paging buttons and the error callbacks. The handler post orders the
     * write before those reads.
     */
    private AttachmentBean bean = new AttachmentBean();
    private JS_Plug_atta js_plug_atta;
    private Bundle bundle;
    private HackyViewPager viewPager;
    private TextView noneAttaView;
    private FrameLayout attaBrowserLayout;
    private View waterMarkView;
    private FrameLayout flAttachment;
    private View waterMarkViewAtta;

    private SamplePagerAdapter adapter;
    /**
     * After a swipe, onPageSelected stores the position plus one, so index is the 1-based page
     * number. The next button passes it unchanged to setCurrentItem as a 0-based position, which
     * moves one page ahead. For example, on page 3 (position 2) index is 3, and tapping next shows
     * position 3, which is page 4.
     */
    public int index = 1;
    /**
     * Set in onPageStarted; the error callbacks compare a failing URL with it to decide whether
     * the page itself failed.
     */
    private String currentPageUrl;

    /**
     * The order matters: initView must fill the view fields before initWebview and initData use
     * them. convertAttachment, which creates mDialog and starts the request, runs last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atta_browser);
        bundle = this.getIntent().getExtras();
        attaName = bundle.getString("attachmentName");
        attaUrl = bundle.getString("attachmentUrl");
        attaType = bundle.getString("attachmentType");
        initView();
        initWebview();
        initData();
        convertAttachment();
        // Raised after setup so both watermark layers draw above the WebView and the pager in
        // their parents.
        waterMarkView.bringToFront();
        waterMarkViewAtta.bringToFront();
    }

    private void initView() {
        backLayout = findViewById(R.id.rl_back_atta);
        moreLayout = findViewById(R.id.rl_create_chats);
        attaTitle = findViewById(R.id.atta_title);
        mAttaWebView = findViewById(R.id.wvAttachment);
        noneAttaView = findViewById(R.id.tvAttachment);
        noneAttaViewRelativeLayout = findViewById(R.id.none_attach_view_relaytivelayout);
        viewPager = findViewById(R.id.view_pager);
        attaBrowserLayout = findViewById(R.id.attabrowser_layout);
        lastPager = findViewById(R.id.atta_lastpager_tv);
        nextPager = findViewById(R.id.atta_nextpager_tv);
        countPager = findViewById(R.id.atta_countpager_tv);

        // Tapping the page counter opens the page picker; see the onClick cases.
        lastPager.setOnClickListener(onClick);
        nextPager.setOnClickListener(onClick);
        countPager.setOnClickListener(onClick);
        mListView = new ListView(this);

        defImage = findViewById(R.id.atta_browser_default_img);
        failedImage = findViewById(R.id.atta_browser_failed_img);

        waterMarkView = findViewById(R.id.watermarkview);
        // Forced visible whatever the layout file says.
        waterMarkView.setVisibility(View.VISIBLE);

        flAttachment = findViewById(R.id.flAttachment);
        waterMarkViewAtta = findViewById(R.id.watermarkview_attabrowser);
    }

    /**
     * Shows the more button only when the sub-application is registered and installs
     * MyWebViewClient. It seeds the page picker with a single entry "1"; showAttachment later
     * appends entries "2" to count.
     */
    @JavascriptInterface
    public void initData() {
        backLayout.setOnClickListener(onClick);
        moreLayout.setOnClickListener(onClick);

        if (SubApplicationManager.getInstance().isAppRegisted("system:Goukuai", this)) {
            moreLayout.setVisibility(View.VISIBLE);
        } else {
            moreLayout.setVisibility(View.GONE);
        }
        mAttaWebView.setWebViewClient(new MyWebViewClient());

        options1Items.add(new ProvinceBean(0, "1", "", ""));

        pvOptions = new OptionsPickerView<ProvinceBean>(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {

                // The picker text is the 1-based page number, so subtracting one gives the pager
                // position. Choosing "4" calls setCurrentItem(3). index holds that 0-based value
                // until onPageSelected replaces it with position plus one.
                int tx = Integer.parseInt(options1Items.get(options1).getPickerViewText());

                index = tx - 1;

                viewPager.setCurrentItem(index);
            }
        });
    }

    /**
     * Zoom is enabled with the on-screen controls hidden, and wide viewport with overview mode
     * fits the page to the screen width.
     */
    private void initWebview() {
        WebSettings ws = mAttaWebView.getSettings();
        ws.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(false);
        ws.setBlockNetworkImage(false);
        ws.setSavePassword(false);
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This overrides the LOAD_DEFAULT set just above, so cached content is used whenever
        // present, even if stale, and the network only otherwise.
        ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Appends a marker to the existing agent so served pages can recognise this client.
        ws.setUserAgentString(ws.getUserAgentString() + " QiXinWebView");

        // From KitKat, images load at once, and from Lollipop http resources may load inside https
        // pages. Below KitKat, image loading is deferred until onPageFinished switches it back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ws.setLoadsImagesAutomatically(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ws.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        } else {
            // Android api < 19 api中默认为true，无论如何都不想自动加载图片的话将其值改为false
            ws.setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Shows the WebView and its frame, and hides both the empty-state view and the paged-image
     * layout.
     */
    private void visibleAttaContent() {
        noneAttaViewRelativeLayout.setVisibility(View.GONE);
        mAttaWebView.setVisibility(View.VISIBLE);
        flAttachment.setVisibility(View.VISIBLE);
        attaBrowserLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the paged-image layout as it is; only the empty-state view and the WebView frame are
     * swapped.
     */
    private void invisibleAttaContent() {
        noneAttaViewRelativeLayout.setVisibility(View.VISIBLE);
        mAttaWebView.setVisibility(View.GONE);
        flAttachment.setVisibility(View.GONE);
    }

    /**
     * Page picker for jumping straight to a page. Each entry in options1Items carries its page
     * number as picker text, so the list order matches pager positions.
     */
    OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();


    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id across back, more, previous, next and the page counter.
            switch (v.getId()) {
                case R.id.rl_back_atta:
                    finish();
                    break;
                case R.id.rl_create_chats:
                    // The registration is checked again at tap time; the popup receives the
                    // attachment name and source URL.
                    if (SubApplicationManager.getInstance().isAppRegisted("system:Goukuai", AttaBrowserActivity.this)) {
                        YunpanProcessShow yprocessShow = new YunpanProcessShow(AttaBrowserActivity.this, attaName, attaUrl);
                        yprocessShow.getPopWindow(v);
                    }
                    break;
                case R.id.atta_lastpager_tv:
                    // The count stays null until a conversion reply has been parsed, so the paging
                    // buttons do nothing before then.
                    if (bean.getCount() != null) {
                        if (index > 1) {
                            // After a swipe, index is the 1-based current page, so subtracting two
                            // gives the previous page's position. From page 3, index goes from 3
                            // to 1 and page 2 is shown. The label briefly reads "1/count" until
                            // onPageScrolled rewrites it.
                            index = index - 2;
                            viewPager.setCurrentItem(index);
                            countPager.setText(index + "/" + Integer.parseInt(bean.getCount()));
                        }
                    }

                    break;
                case R.id.atta_nextpager_tv:
                    if (bean.getCount() != null) {
                        // index is used unchanged as the next position. On the last page index
                        // equals count, so the guard stops any move past the end.
                        if (index < Integer.parseInt(bean.getCount())) {
                            viewPager.setCurrentItem(index);
                            countPager.setText(index + "/" + Integer.parseInt(bean.getCount()));
                        }
                    }
                    break;
                case R.id.atta_countpager_tv:
                    pvOptions.show();
                    break;
            }
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        // Fires on every scroll frame, rewriting the label with the leftmost visible position plus
        // one over the total.
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            countPager.setText((arg0 + 1) + "/" + bean.getCount());
        }

        // Stores the selected page as a 1-based number; the previous and next buttons depend on
        // this offset.
        @Override
        public void onPageSelected(int arg0) {

            index = arg0 + 1;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    //是否能直接打开附件
    private boolean isOpenAttachment(String filePath) {
        // Matches the whole argument, exactly and case-sensitively, against
        // BacklogConfig.ATTACHMENT_TYPE_ARRAY. showAttachment passes the attachment type here, not
        // a path.
        boolean isOpenAtta = true;
        String[] attaArray = BacklogConfig.ATTACHMENT_TYPE_ARRAY;
        List<String> attaList = Arrays.asList(attaArray);
        if (attaList.contains(filePath)) {
            isOpenAtta = true;
        } else {
            isOpenAtta = false;
        }
        return isOpenAtta;
    }

    /**
     * Runs on the main thread once convertAttachment has filled the bean. It chooses between paged
     * images and the WebView and dismisses the spinner.
     */
    @JavascriptInterface
    public void showAttachment() {
        try {
            String filePath = bean.getFilePath();
            boolean isOpenatta = this.isOpenAttachment(attaType);
            if (isOpenatta) {
                visibleAttaContent();
            } else {
                visibleAttaContent();
            }
            // The message is set only after the service reports success, so a missing reply never
            // reaches the branches below with "Success".
            if ("Success".equals(bean.getMessage())) {
                if ("true".equals(bean.getNeedSplice())) {
                    // For example, a count of 5 with the seeded entry "1" makes the loop add "2"
                    // to "5", giving five picker entries.
                    int count = Integer.parseInt(bean.getCount());
                    for (int i = 1; i < count; i++) {
                        options1Items.add(new ProvinceBean(i, "" + (i + 1), "", ""));
                    }

                    pvOptions.setPicker(options1Items, true);
                    pvOptions.setTitle(this.getResources().getString(R.string.selector_page));
                    pvOptions.setCyclic(false, true, true);
                    // The label shows a localised prefix followed by the total page count.
                    countPager.setText(this.getResources().getString(R.string.atta_countpager) + count);
                    mAttaWebView.setVisibility(View.GONE);
                    flAttachment.setVisibility(View.GONE);
                    attaBrowserLayout.setVisibility(View.VISIBLE);

                    // The adapter builds one image URL per page from the converted path, the count
                    // and the file type.
                    adapter = new SamplePagerAdapter(filePath, count, bean.getFileType(),
                            AttaBrowserActivity.this);
                    viewPager.setAdapter(adapter);
                    viewPager.setOnPageChangeListener(onPageChangeListener);
                } else {
                    visibleAttaContent();
                    // For a document that is not split, the converted path is itself the address
                    // the WebView loads.
                    mAttaWebView.loadUrl(filePath);
                }
            } else {
                RFToast.show(AttaBrowserActivity.this, getResources().getString(R.string.http_connection_time_out));
            }
            // Both branches reach this dismiss. An exception earlier in the try is logged and
            // skips it.
            mDialog.dismiss();
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * The dialog is created here on the main thread before the pool task starts, so the posted
     * callbacks can always dismiss it. Back may cancel it, but a touch outside does not.
     */
    @JavascriptInterface
    public void convertAttachment() {
        mDialog = new RFProgressDialog(this);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.setIndeterminate(false);
        // 设置是否可以通过返回键取消
        mDialog.setCancelable(true);
        // 设置点击进度对话框外的区域对话框不消失
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setMessage(this.getResources().getString(R.string.jiazaizhong));
        mDialog.show();

        RuixinThreadPool.getPool().execute(() -> {
            try {
                AttaBrowserHttpResponse response;
                // The preview environment chooses between the POST and GET service; both return an
                // AttaBrowserHttpResponse.
                if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RONGYUN) {
                    response = AttaBrowserServiceHttpPost.sendPostRequest(attaUrl, attaName);
                } else {
                    response = AttaBrowserServiceHttpGet.sendRequest(attaUrl, attaName);
                }
                // On no reply or a failed reply, the spinner is closed and a timeout toast is
                // shown. The bean is left untouched and showAttachment never runs.
                if (response == null || !response.isSuccess()) {
                    handler.post(() -> {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        RFToast.show(AttaBrowserActivity.this, getResources().getString(R.string.http_connection_time_out));
                    });
                    return;
                }
                JSONObject informat = response.getInformation();
                // The failure branch above has already returned, so the message stored here is
                // always "Success".
                bean.setMessage(response.isSuccess() ? "Success" : "false");
                String msg = response.getErrMessage();
                /**
                 * 当附件转换失败进行提示
                 */
                if (msg != null && !msg.isEmpty()) {
                    handler.post(() -> {
                        mDialog.dismiss();
                        RFToast.show(AttaBrowserActivity.this, msg);
                    });
                    return;
                }


                try {
                    if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RONGYUN) {
                        // DOCPREVIEW_EVIROMENT 100 uses lowercase keys and "needSplits"; any other
                        // value uses capitalised keys and "NeedSplice". This must agree with the
                        // POST/GET request choice above in convertAttachment and the page URL
                        // layout in the SamplePagerAdapter constructor. Missing keys give count
                        // "0", an empty path and "false".
                        bean.setCount(Integer.toString(informat.optInt("count")));
                        // Plus signs become %20, so a name like a+b.pdf is requested as a%20b.pdf.
                        bean.setFilePath(informat.optString("filePath").replaceAll("\\/", "/").replaceAll("\\+", "%20"));
                        bean.setFileType(informat.optString("fileType"));
                        bean.setNeedSplice(informat.optBoolean("needSplits") ? "true" : "false");
                    } else {
                        bean.setCount(Integer.toString(informat.optInt("Count")));
                        bean.setFilePath(informat.optString("FilePath").replaceAll("\\/", "/").replaceAll("\\+", "%20"));
                        bean.setFileType(informat.optString("FileType"));
                        bean.setNeedSplice(informat.optBoolean("NeedSplice") ? "true" : "false");
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; showAttachment still runs with whatever
                    // fields were set before the failure.
                    LogUtils.e(e);
                }
                // Inside the lambda, this is the activity, so showAttachment is posted to the
                // main-thread handler.
                handler.post(this::showAttachment);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        });
    }

    /**
     * WebView pauseTimers and resumeTimers act on every WebView in the process, so they are paired
     * with this activity's pause and resume.
     */
    @Override
    protected void onResume() {
        mAttaWebView.onResume();
        mAttaWebView.resumeTimers();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mAttaWebView.onPause();
        mAttaWebView.pauseTimers();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAttaWebView != null) {
            mAttaWebView.setVisibility(View.GONE);
            flAttachment.setVisibility(View.GONE);
            // The page is blanked, loading is stopped and the clients are detached before destroy
            // so no callback reaches a destroyed view. The field is set to null so the null check
            // at the top of onDestroy skips a second teardown.
            mAttaWebView.loadUrl("about:blank");
            mAttaWebView.stopLoading();
            mAttaWebView.setWebChromeClient(null);
            mAttaWebView.setWebViewClient(null);
            mAttaWebView.setVisibility(View.GONE);
            mAttaWebView.destroy();
            mAttaWebView = null;
        }
    }

    /**
     * Holds an image base, a page count and a suffix. setPiclist passes them to the page's
     * set_piclist function as quoted string arguments.
     */
    private class JS_Plug_atta {
        private String mImage;
        private int mCount;
        private String mSuffix;

        public JS_Plug_atta(String mImage, int mCount, String mSuffix) {
            this.mImage = mImage;
            this.mCount = mCount;
            this.mSuffix = mSuffix;
        }

        @JavascriptInterface
        public void setPiclist() {
            // The script is run through loadUrl on the UI thread, because JavaScript interface
            // calls arrive on a background thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    mAttaWebView.loadUrl("javascript:set_piclist('"
                                         + mImage + "','" + mCount + "','" + mSuffix + "')");
                }
            });
        }
    }

    /**
     * An inner class, so its loading listener can switch the activity's shared placeholder and
     * failure images.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private List<String> uris = new ArrayList<>();
        private ImageLoaderConfiguration config;

        private DisplayImageOptions options;
        private Context context;

        /**
         * Leaves uris empty and the image loader unconfigured.
         */
        public SamplePagerAdapter() {
        }

        public SamplePagerAdapter(String path, int count, String type, Context context) {
            this.context = context;
            configureImageLoad();
            // Page numbers run from 1 to count. With path p and type jpg, page 1 becomes p/1.jpg
            // in the preview environment and p1.jpg otherwise.
            for (int i = 1; i <= count; i++) {
                if (AppConfig.DOCPREVIEW_EVIROMENT == AppConfig.DOCPREVIEW_RONGYUN) {
                    uris.add(path + "/" + i + "." + type);
                } else {
                    uris.add(path + i + "." + type);
                }
            }
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        /**
         * Configures the global ImageLoader singleton: a 720x1280 in-memory cap, three
         * low-priority threads, a 2 MB memory cache, and a disk cache of 50 MB or 100 files. LIFO
         * order loads the most recently requested page first, with a 10 s connect and 30 s read
         * timeout.
         */
        private void configureImageLoad() {
            StorageUtils.getOwnCacheDirectory(context, "imageloader/Cache");
            config = new ImageLoaderConfiguration.Builder(context)
                    .memoryCacheExtraOptions(720, 1280)
                    .threadPoolSize(3)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                    .memoryCacheSize(2 * 1024 * 1024)
                    .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                    .imageDownloader(new BaseImageDownloader(context, 10 * 1000, 30 * 1000))
                    .writeDebugLogs().build();
            // Pages are cached in memory and on disk, so swiping back does not download them
            // again.
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

            ImageLoader.getInstance().init(config); // 完成ImageLoader初始化
        }

        /**
         * Each page is a new PhotoView with an attacher for pinch zoom. The placeholder and
         * failure images are shared by all pages, so a neighbour's load can toggle them too.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView view = new PhotoView(container.getContext());
            final PhotoViewAttacher attacher = new PhotoViewAttacher(view);

            ImageLoader.getInstance().displayImage(uris.get(position), view, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                    defImage.setVisibility(View.VISIBLE);
                    failedImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                    defImage.setVisibility(View.GONE);
                    failedImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // The attacher recalculates its zoom matrix for the newly set bitmap size.
                    attacher.update();
                    defImage.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
            // Now just add PhotoView to ViewPager and return it
            container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT);

            return view;

        }

        /**
         * Removes the page view the pager no longer keeps.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Every link is kept inside this WebView, and requests pass through the ad filter. A failure
     * of the current page replaces it with the local error page for the converted path.
     */
    class MyWebViewClient extends WebViewClient {
        /**
         * Starts true and is cleared when a page finishes loading.
         */
        boolean timeout = true;
        /**
         * Turns on the crash reporter's JavaScript monitor for the view, then loads the URL
         * itself. Returning true tells the WebView the navigation is handled.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            CrashReport.setJavascriptMonitor(view, true);
            mAttaWebView.loadUrl(url);
            return true;
        }

        /**
         * Records the URL so the error callbacks can tell a failing page from a failing
         * subresource.
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);

                currentPageUrl = url;


        }

        /**
         * Undoes the deferred image loading set in initWebview, so images held back during the
         * load appear once the page is done.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (mAttaWebView.getSettings().getBlockNetworkImage()) mAttaWebView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
            timeout = false;
            if (!mAttaWebView.getSettings().getLoadsImagesAutomatically()) mAttaWebView.getSettings().setLoadsImagesAutomatically(true);

        }

        /**
         * Cancelling the handler aborts the load; the spinner is closed so it does not stay on
         * screen.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }

        /**
         * Above Lollipop, only main-frame requests are checked. A rejected URL gets an empty
         * response with no type, encoding or body, which blocks it.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {


                if (request.isForMainFrame()) {
                    if (AdFilterTool.checkUrl(context, request.getUrl().toString())) {
                        return super.shouldInterceptRequest(view, request);
                    } else {
                        return new WebResourceResponse(null, null, null);
                    }
                }
                return super.shouldInterceptRequest(view, request);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }

        /**
         * This older overload sees every request, and it lowercases the URL before the filter
         * check.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            url = url.toLowerCase();
            if (AdFilterTool.checkUrl(context, url)) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return new WebResourceResponse(null, null, null);
            }
        }

        /**
         * Reacts only when the failing URL is the current page, loading the local error page with
         * the converted path appended.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            if (failingUrl.equals(currentPageUrl)) {
                webView.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL +bean.getFilePath());
            }
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }

        /**
         * On API 21 and above, a request counts as the page when it is the main frame or matches
         * the current URL. Below that, every error is treated as the page.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            boolean isMainFrame = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                isMainFrame = request.isForMainFrame();
                if (isMainFrame|| request.getUrl().toString().equals(currentPageUrl)) {
                    isMainFrame = true;
                } else {
                    isMainFrame = false;
                }
            }

            if (isMainFrame) {
                view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL +bean.getFilePath());
            }
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }

        /**
         * The page is identified only by comparing with the current URL, not by the main-frame
         * flag. A 404 on an image therefore does not replace the page.
         */
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            boolean isMainFrame = true;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                if (request.getUrl().toString().equals(currentPageUrl)) {
                    isMainFrame = true;
                } else {
                    isMainFrame = false;
                }
            }

            if (isMainFrame) {
                view.loadUrl(GlobalConfig.LOCAL_ERROR_PAGE_URL +bean.getFilePath());
            }
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }
    }


}
