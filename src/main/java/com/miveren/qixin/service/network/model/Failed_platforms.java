/*
 * Holds one platform that failed, as a code, a display name and a message, through plain getters
 * and setters; the class is package-private, so only code in this package can use it.
 */
package com.miveren.qixin.service.network.model;

class Failed_platforms{
    private String platform_code;
    private String platform_name;
    private String message;
    public void setPlatform_code(String platform_code) {
        this.platform_code = platform_code;
    }
    public String getPlatform_code() {
        return platform_code;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }
    public String getPlatform_name() {
        return platform_name;
    }

    public void setMessage(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }

}
