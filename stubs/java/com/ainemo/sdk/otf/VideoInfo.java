/* Stand-in for the XYLink NemoSDK (com.ainemo.sdk.otf), which no registry serves: one video of a call. */
package com.ainemo.sdk.otf;

public class VideoInfo {
    private final int participantId;
    private final String remoteName;

    public VideoInfo(int participantId, String remoteName) {
        this.participantId = participantId;
        this.remoteName = remoteName;
    }

    public int getParticipantId() {
        return participantId;
    }

    public String getRemoteName() {
        return remoteName;
    }
}
