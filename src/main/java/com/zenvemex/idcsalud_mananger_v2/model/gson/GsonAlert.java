/*
 * Gson target for one alert in a service reply, exposed through read-only getters. The public code
 * stays null unless the reply carries that key.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

public class GsonAlert {
    private String id;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("parent_name")
    private String parentName;
    /**
     * JSON keys differ from field names here: indicator_type fills type, umbral_value fills
     * borderValue, and title fills message.
     */
    @SerializedName("indicator_type")
    private String type;
    private String date;
    @SerializedName("umbral_value")
    private String borderValue;
    @SerializedName("title")
    private String message;
    public Integer code;

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getParentName() {
        return parentName;
    }

    public String getDate() {
        return date;
    }

    public String getBorderValue() {
        return borderValue;
    }
}
