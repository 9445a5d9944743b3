package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

/**
 * One element of the /login reply, used both for login and for revalidation.
 */
public class GsonUser {
    private String name;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * This stays null unless the JSON carries a code key.
     */
    public Integer code;

    public String getName() {
        return name;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
