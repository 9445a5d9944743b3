/*
 * Gson target for one hospital in a service reply, including its images and nested indicators,
 * exposed through getters. The public code stays null unless the reply sends it.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class GsonHospital {
    private String id;
    /**
     * A primitive boolean, so a reply without is_favourite reads as false.
     */
    @SerializedName("is_favourite")
    private boolean favourite;
    private String name;
    private String address;
    @SerializedName("manager_name")
    private String managerName;
    /**
     * Filled from manager_email; url, below, is what getWeb returns.
     */
    @SerializedName("manager_email")
    private String email;
    private String phone;
    private String url;
    private String thumbnail;
    /**
     * Nested JSON: images becomes a string-to-string map, and indicators is parsed with
     * GsonIndicator's own key mappings.
     */
    private HashMap<String, String> images;
    private List<GsonIndicator> indicators;

    public Integer code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public HashMap<String, String> getImages() {
        return images;
    }

    public List<GsonIndicator> getIndicators() {
        return indicators;
    }
}
