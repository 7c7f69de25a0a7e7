/*
 * Sends one getAdvertList request per load call and turns the raw answer into a HomeAdvCallback
 * result. A non-1 result code or a parse exception goes to onFailed. Otherwise onSuccess always
 * gets a non-null list.
 */
package com.obsavel.videoeditor.advert;

import com.google.gson.Gson;
import com.obsavel.VsCommunity.Api.VSApiInterFace;
import com.obsavel.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.VsCommunity.Api.VSRequestParam;
import com.obsavel.videoeditor.advert.callback.HomeAdvCallback;
import com.obsavel.videoeditor.bean.HomeAdvViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the home banner's pages from the app's server.
 */
public class HomeAdvLoader {
    private static final String ACTION_ID = "/advertClient/getAdvertList.htm";

    /**
     * Asks the server for the banner items of one type at one place and hands the list (maybe
     * empty) to callback.onSuccess, or the failure to onFailed.
     */
    public static void load(int typeId, int advertPlace, final HomeAdvCallback callback) {
        // A new parameter object is built for each call, so concurrent loads do not share typeId
        // or advertPlace.
        AdvertRequestParam param = new AdvertRequestParam();
        param.setActionId(ACTION_ID);
        param.typeId = typeId;
        param.advertPlace = advertPlace;
        VSCommunityRequest request = VSCommunityRequest.getInstance();
        // A null context is passed; the callback is registered before sendRequest is issued under
        // the same action id.
        request.putParam(param, null, new VSApiInterFace() {
            @Override
            public void VideoShowActionApiCallBake(String actionId, int resultCode, String data) {
                // Any code other than 1 counts as failure, and the action id is put in the
                // message.
                if (resultCode != 1) {
                    callback.onFailed("no answer from " + actionId);
                    return;
                }
                AdvertResponse response;
                // Malformed JSON is caught here and reported through onFailed instead of reaching
                // the request layer.
                try {
                    response = new Gson().fromJson(data, AdvertResponse.class);
                } catch (Exception e) {
                    callback.onFailed(e.getMessage());
                    return;
                }
                // Example: text that parses to null, or JSON without advertList, gives onSuccess
                // an empty ArrayList instead of null.
                List<HomeAdvViewBean> list = response == null ? null : response.advertList;
                callback.onSuccess(list != null ? list : new ArrayList<HomeAdvViewBean>());
            }
        });
        request.sendRequest(ACTION_ID);
    }

    /**
     * Carries the two filter values alongside the fields inherited from VSRequestParam.
     */
    private static class AdvertRequestParam extends VSRequestParam {
        int typeId;
        int advertPlace;
    }

    private static class AdvertResponse {
        List<HomeAdvViewBean> advertList;
    }
}
