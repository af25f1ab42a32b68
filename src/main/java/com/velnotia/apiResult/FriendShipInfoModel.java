/*
 * Response model holding a list of FriendShipInfo records, each with a user id, nick and photo.
 */
package com.velnotia.apiResult;

import java.util.List;

public class FriendShipInfoModel extends ApiModel {

    public List<FriendShipInfo> FriendShipInfo;
    /**
     * Non-static inner class, so each record holds a reference to its enclosing
     * FriendShipInfoModel.
     */
    @SuppressWarnings("all")
    public class FriendShipInfo extends ApiDataModel{
        public int Userid;
        public String Nick;
        public String Photo;
    }
}
