/*
 * Base bean for every server request; its actionId names the server path and is also the key that
 * VSCommunityRequest uses to store the request.
 */
package com.obsavel.VsCommunity.Api;

/**
 * What every request to the app's server carries: the action it asks for, e.g.
 * "/shuffleClient/getShuffleInfo.htm". Each action's request bean adds its own fields.
 */
public class VSRequestParam {
    private String actionId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }
}
