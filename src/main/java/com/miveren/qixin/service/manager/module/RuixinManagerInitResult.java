/*
 * Immutable pair of a manager key and whether that manager started; both fields are final and set
 * only by the constructor.
 */
package com.miveren.qixin.service.manager.module;

/** How starting one module manager went. */
public class RuixinManagerInitResult {

    private final String managerKey;
    private final boolean success;

    public RuixinManagerInitResult(String managerKey, boolean success) {
        this.managerKey = managerKey;
        this.success = success;
    }

    public String getManagerKey() {
        return managerKey;
    }

    public boolean isSuccess() {
        return success;
    }
}
