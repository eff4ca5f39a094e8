/*
 * Static slot for the current user; HomePresenter sends its user_id with every home request.
 */
package com.obrevel.sdk.user;

public class UserInfo {
    public static UserInfo userInfo;
    public String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public static void initUserInfo(UserInfo info) {
        userInfo = info;
    }
}
