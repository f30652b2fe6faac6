/*
 * Holds one eagerly built instance in which every API object shares a single RuixinHttpCore. Most
 * getters expose their objects through interfaces, while SubApplicationApi, FootStepsApi and
 * PlatformApi come back as concrete classes. cancel and cancelAll act on that shared core, so they
 * reach requests from every API object and from any VOIP user of the core.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.im.engine.interfaces.group.IRuixinGroupApi;
import com.miveren.qixin.service.network.httpapi.interfaces.IAuth;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.service.network.httpapi.interfaces.IContact;
import com.miveren.qixin.service.network.httpapi.interfaces.ICustom;
import com.miveren.qixin.service.network.httpapi.interfaces.IHomePageCustomApi;
import com.miveren.qixin.service.network.httpapi.interfaces.IMDM;
import com.miveren.qixin.service.network.httpapi.interfaces.IPubSubApi;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.subapps.TODO.service.IMissionApi;

/**
 * The one set of RuiXin API objects, all on one HTTP core, so that requests can be cancelled
 * by tag or all together.
 */
public final class RestfulApi {

    /**
     * The instance is built once during class initialization, which the JVM runs a single time,
     * before any getInstance call can return.
     */
    private static final RestfulApi INSTANCE = new RestfulApi();

    /**
     * Instance fields initialize in textual order, so the core must stay above the API fields.
     * Otherwise each API would be handed null.
     */
    private final RuixinHttpCore core = new RuixinHttpCore();
    private final AuthApi authApi = new AuthApi(core);
    private final CommonApi commonApi = new CommonApi(core);
    private final MDMApi mdmApi = new MDMApi(core);
    private final CustomConfigApi customApi = new CustomConfigApi(core);
    private final SubApplicationApi subApplicationApi = new SubApplicationApi(core);
    private final FootStepsApi footStepsApi = new FootStepsApi(core);
    private final PlatformApi platformApi = new PlatformApi(core);
    private final ContactApi contactApi = new ContactApi(core);
    private final GroupApi groupApi = new GroupApi(core);
    private final PubSubApi pubSubApi = new PubSubApi(core);
    private final MissionApi missionApi = new MissionApi(core);
    private final HomePageCustomApi homePageCustomApi = new HomePageCustomApi(core);

    /**
     * The constructor is private, so INSTANCE stays the only instance.
     */
    private RestfulApi() {
    }

    public static RestfulApi getInstance() {
        return INSTANCE;
    }

    public IAuth getAuthApi() {
        return authApi;
    }

    public ICommon getCommonApi() {
        return commonApi;
    }

    public IMDM getmMDMApi() {
        return mdmApi;
    }

    public ICustom getCustomApi() {
        return customApi;
    }

    /** The global settings come from the same custom-configuration actions. */
    public ICustom getGlobalConfigApi() {
        // This is the same object that getCustomApi returns.
        return customApi;
    }

    public SubApplicationApi getSubApplicationApi() {
        return subApplicationApi;
    }

    public FootStepsApi getFootStepsApi() {
        return footStepsApi;
    }

    public PlatformApi getPlatformApi() {
        return platformApi;
    }

    public IContact getContactApi() {
        return contactApi;
    }

    public IRuixinGroupApi getGroupManager() {
        return groupApi;
    }

    public IPubSubApi getPubsubApi() {
        return pubSubApi;
    }

    public IMissionApi getMissionManager() {
        return missionApi;
    }

    public IHomePageCustomApi getHomePageCustomApi() {
        return homePageCustomApi;
    }

    /** No VOIP server actions exist in the app: the VOIP manager gets the request core. */
    public RuixinHttpCore getVOIPApi() {
        // Callers get the shared core itself, so their requests are also cleared by cancelAll.
        return core;
    }

    public void cancel(String tag) {
        // APIs built on RestfulCall tag their requests with the action name, so cancelling an
        // action's name stops its pending requests across all the API objects.
        core.cancel(tag);
    }

    public void cancelAll() {
        core.cancelAll();
    }
}
