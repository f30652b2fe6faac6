/*
 * Dispatches interactive commands by name to annotated methods of registered plugin objects
 * through reflection. registerPlugin creates each plugin class once with the handler and indexes
 * its public methods that carry RuixinMenuPluginAnnotation by simple method name. execute looks up
 * the command's name, wraps the bean in a command bean with optional success and fail values, and
 * calls the method on its plugin on a pooled thread. Plugins must be registered before their
 * commands arrive, and a same-named method registered later replaces the earlier mapping.
 */
package com.miveren.qixin.module.interactive.command;

import android.content.Context;
import android.util.Log;

import com.miveren.qixin.module.interactive.bean.RuixinCommandBean;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.manager.RuixinThreadPool;
import com.miveren.qixin.ui.handler.RXCommandHandler;
import com.miveren.rfutils.utils.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class RXCommandManager {

    private static final String TAG = RXCommandManager.class.getName();

    /**
     * Only runInBackgroud uses this executor; execute submits its work to
     * RuixinThreadPool.getPool() instead.
     */
    private static final ExecutorService threadPool = RuixinThreadPool.getSinglePool();

    private static RXCommandManager RXMENU_INSTANCE = null;

    /**
     * Method and owning plugin are stored under the same method name in these two maps, which
     * registerPlugin always fills together.
     */
    private final Map<String, Method> METHOD_MAP = new HashMap<>();
    private final Map<String, RXCommandPlugin> METHOD_PLUGIN = new HashMap<>();
    /**
     * Prevents a plugin class from being constructed and indexed twice.
     */
    private final Map<Class<? extends RXCommandPlugin>, RXCommandPlugin> LOADED_CLASS = new HashMap<>();

    private RXCommandHandler mHandler = null;
    private Context mContext = null;

    /**
     * The handler is passed to every plugin constructor, so it must be the final one before any
     * registerPlugin call.
     */
    public RXCommandManager(Context context, RXCommandHandler handler) {
        mContext = context;
        mHandler = handler;
    }


    /**
     * A null class or one already registered is ignored.
     */
    public void registerPlugin(Class<? extends RXCommandPlugin> clazz) {
        if (clazz == null) {
            return;
        }
        if (!LOADED_CLASS.keySet().contains(clazz)) {
            try {
                // The plugin needs a public constructor taking just an RXCommandHandler; otherwise
                // the exception is logged and nothing is registered.
                RXCommandPlugin plugin = clazz.getConstructor(new Class[]{RXCommandHandler.class}).newInstance(mHandler);
                LOADED_CLASS.put(clazz, plugin);
                // getMethods includes public inherited methods. Overloads share a name, so only
                // one of them stays mapped.
                Method[] methods = clazz.getMethods();
                for (Method method : methods) {
                    RuixinMenuPluginAnnotation annotation = method.getAnnotation(RuixinMenuPluginAnnotation.class);
                    if (annotation != null) {
                        METHOD_MAP.put(method.getName(), method);
                        METHOD_PLUGIN.put(method.getName(), plugin);
                    }
                }
            } catch (InstantiationException e) {
                Log.e("构建Plugin对象错误", e.getMessage(), e);
            } catch (IllegalAccessException e) {
                Log.e("构建Plugin对象错误", e.getMessage(), e);
            } catch (IllegalArgumentException e) {
                Log.e("构建Plugin对象错误", e.getMessage(), e);
            } catch (InvocationTargetException e) {
                Log.e("构建Plugin对象错误", e.getMessage(), e);
            } catch (NoSuchMethodException e) {
                Log.e("构建Plugin对象错误", e.getMessage(), e);
            }
        }
    }

    /**
     * Returns true once a matching method is found and its call is queued, not when it succeeds;
     * returns false for a null bean or an unknown name.
     */
    public boolean execute(final RuixinInteractiveBean bean) {
        if (bean != null) {
            final String interactiveName = bean.getInteractiveName();
            try {
                Log.d(TAG, "find method : " + interactiveName);
                final Method method = METHOD_MAP.get(interactiveName);

                final RuixinCommandBean commandBean = new RuixinCommandBean(interactiveName, bean);

                if (method != null) {
                    // The plugin is the instance that registered the method, so inherited
                    // methods resolve to an instance as well.
                    final RXCommandPlugin plugin = METHOD_PLUGIN.get(interactiveName);
                    RuixinThreadPool.getPool().execute(() -> {
                        try {
                            // A null value stored under "success" or "fail" throws here, which the
                            // catch below logs, and the method is then not invoked.
                            if (bean.getInteractiveMap().containsKey("success")) {
                                commandBean.setSuccess(bean.getInteractiveMap().get("success").toString());
                            }

                            if (bean.getInteractiveMap().containsKey("fail")) {
                                commandBean.setFail(bean.getInteractiveMap().get("fail").toString());
                            }

                            // The target method must take a single RuixinCommandBean; failures
                            // from invoke are logged inside the task and never reach execute's
                            // caller.
                            method.invoke(plugin, new Object[]{commandBean});
                        } catch (Exception e) {
                            LogUtils.e(TAG, e.getMessage(), e);
                        }

                        LogUtils.d(TAG, "exec method end");
                    });

                    return true;
                } else {
                    LogUtils.e(TAG, "can't find method : " + interactiveName);
                }
            } catch (IllegalArgumentException e) {
                LogUtils.e(TAG, e.getMessage(), e);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage(), e);
            }
        }

        return false;
    }

    /**
     * Exceptions from the runnable are logged so they do not escape into the executor's thread.
     */
    protected void runInBackgroud(final Runnable runnable) {
        threadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
    }

}
