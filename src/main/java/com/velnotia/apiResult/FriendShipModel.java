/*
 * Response model holding a list of FriendShip records that pair UserId with SelfId.
 */
package com.velnotia.apiResult;

import java.util.List;

public class FriendShipModel extends ApiModel {

    /**
     * Package-private, so only code in com.velnotia.apiResult can read this list directly.
     */
    List<FriendShip> FriendShip;

    @SuppressWarnings("all")
    public class FriendShip extends ApiDataModel{
        public int UserId;
        public int SelfId;
    }
}
