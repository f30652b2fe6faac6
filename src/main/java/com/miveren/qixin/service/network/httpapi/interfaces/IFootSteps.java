/*
 * Declares one request whose String result is handed to an IResultCallback.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.rfutils.utils.interfaces.IResultCallback;

/** The user's own footprints. */
public interface IFootSteps {
    void getMineFootSteps(IResultCallback<String> result);
}
