/*
 * Turns bridge URLs into plugin calls. registerPlugin builds a plugin with the WebView and handler
 * and maps each qualifying method name to that plugin and its Method. execute splits a URL,
 * decodes its parameters and invokes the method by reflection, turning a parameter parse error or
 * a thrown exception into a fail answer to the page. A method must be registered before a URL
 * naming it arrives, and a later plugin with the same method name replaces the earlier one.
 */
package com.miveren.qixin.subapps.pubsub.js;

import android.net.Uri;
import android.webkit.WebView;

import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS bridge: a page calls a plugin by loading
 * {@code imwebviewjs::<method>&<callbackId>&<URI-encoded JSON parameters>};
 * the screen's WebViewClient hands such URLs to {@link #execute(String)}.
 */
public class RXJSManager {

    public static final String SCHEME = "imwebviewjs::";

    private final WebView webView;
    private final RXJSHandler handler;
    private final Map<String, RXJSPlugin> plugins = new HashMap<>();
    private final Map<String, Method> methods = new HashMap<>();

    public RXJSManager(WebView webView, RXJSHandler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    /** Creates the plugin for this page and makes its annotated methods callable. */
    public void registerPlugin(Class<? extends RXJSPlugin> pluginClass) {
        try {
            // Requires a public constructor taking exactly (WebView, RXJSHandler); without one,
            // NoSuchMethodException surfaces as the IllegalArgumentException below.
            RXJSPlugin plugin = pluginClass.getConstructor(WebView.class, RXJSHandler.class).newInstance(webView, handler);
            // getMethods lists public methods, inherited ones included; only annotated methods
            // with a single RXJSCommand parameter are kept.
            for (Method method : pluginClass.getMethods()) {
                if (method.isAnnotationPresent(PluginAnnotation.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0] == RXJSCommand.class) {
                    plugins.put(method.getName(), plugin);
                    methods.put(method.getName(), method);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a JS plugin: " + pluginClass, e);
        }
    }

    /** Runs the call a bridge URL names; false when no plugin has that method. */
    public boolean execute(String url) {
        if (url == null || !url.startsWith(SCHEME)) {
            return false;
        }
        // A limit of 3 keeps everything after the second & in the parameters:
        // "imwebviewjs::eventDetail&7&%7B%7D" gives eventDetail, 7 and %7B%7D.
        String[] parts = url.substring(SCHEME.length()).split("&", 3);
        Method method = methods.get(parts[0]);
        if (method == null) {
            // Returning false reports the URL as not handled by the bridge.
            return false;
        }
        // A URL without a callback id is answered under an empty id.
        String callbackId = parts.length > 1 ? parts[1] : "";
        RXJSPlugin plugin = plugins.get(parts[0]);
        JSONObject param;
        try {
            // Missing or empty parameters give an empty object, so plugin methods can call
            // optString without null checks.
            param = parts.length > 2 && !parts[2].isEmpty() ? new JSONObject(Uri.decode(parts[2])) : new JSONObject();
        } catch (JSONException e) {
            // Bad parameter JSON is still answered, with an empty parameter object, and counts as
            // handled because a method was found.
            plugin.sendFailResult(new RXJSCommand(parts[0], callbackId, new JSONObject()), e.getMessage());
            return true;
        }
        RXJSCommand command = new RXJSCommand(parts[0], callbackId, param);
        try {
            method.invoke(plugin, command);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the plugin method arrives wrapped here; its cause's
            // toString text becomes the fail message.
            plugin.sendFailResult(command, String.valueOf(e.getCause()));
        } catch (IllegalAccessException e) {
            plugin.sendFailResult(command, e.getMessage());
        }
        return true;
    }
}
