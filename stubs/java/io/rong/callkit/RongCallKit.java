/* Stand-in for the RongCloud call UI kit (not served by any registry): the group-member source. */
package io.rong.callkit;

import java.util.ArrayList;

public final class RongCallKit {

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> members);
    }

    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    private static GroupMembersProvider provider;

    private RongCallKit() {
    }

    public static void setGroupMemberProvider(GroupMembersProvider membersProvider) {
        provider = membersProvider;
    }

    public static GroupMembersProvider getGroupMemberProvider() {
        return provider;
    }
}
