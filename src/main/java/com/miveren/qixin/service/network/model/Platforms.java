/*
 * Holds the successful and failed platform lists as given, without copying them; either list may
 * be null.
 */
package com.miveren.qixin.service.network.model;

import java.util.List;

/** The OA platforms a login reached, and those it failed on. */
public class Platforms {

    private List<Successful_platforms> successful_platforms;
    private List<Failed_platforms> failed_platforms;

    public List<Successful_platforms> getSuccessful_platforms() {
        return successful_platforms;
    }

    public void setSuccessful_platforms(List<Successful_platforms> platforms) {
        this.successful_platforms = platforms;
    }

    public List<Failed_platforms> getFailed_platforms() {
        return failed_platforms;
    }

    public void setFailed_platforms(List<Failed_platforms> platforms) {
        this.failed_platforms = platforms;
    }

    /**
     * Treats a missing successful list as empty, so a reply without it counts 0 instead of
     * throwing NullPointerException.
     */
    public int getSuccessCount() {
        return successful_platforms == null ? 0 : successful_platforms.size();
    }
}
