/*
 * Gson target for one indicator, often nested inside GsonHospital, exposed through getters. Keys
 * are mapped per field, the numeric value is parsed on demand, and the public code stays null
 * unless sent.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

public class GsonIndicator {
    private String id;
    private String name;
    private String description;
    @SerializedName("numeric_value")
    private String numericValue;
    @SerializedName(value = "graphic_representation")
    private String representation;
    @SerializedName("parent_id")
    private String parentId;
    /**
     * With no SerializedName, Gson matches isAlerted and position by their field names; missing
     * keys leave false and 0.
     */
    private boolean isAlerted;
    private int position;
    private Boolean isAvailable;
    @SerializedName("indicator_type")
    private String indicatorType;
    /**
     * Filled from the isFavorite key; representation above comes from graphic_representation.
     */
    @SerializedName(value = "isFavorite")
    private boolean favourite;
    @SerializedName("value_representation")
    private String valueRepresentation;

    public Integer code;

    public boolean isAlerted() {
        return isAlerted;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getRepresentation() {
        return representation;
    }

    /**
     * Null, empty or unparsable text yields -1. For example, "12.5" gives 12.5f and "n/a" gives
     * -1, so a real value of -1 looks the same as a missing one.
     */
    public float getNumericValue() {
        if (numericValue == null || numericValue.equalsIgnoreCase("")) {
            return -1;
        } else {
            try {
                return Float.valueOf(numericValue);
            } catch (Exception e) {
                return -1;
            }
        }
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public String getIndicatorType() {
        return indicatorType;
    }

    /**
     * An indicator whose reply lacks the key counts as unavailable.
     */
    public boolean isAvailable() {
        return isAvailable != null && isAvailable;
    }

    public int getPosition() {
        return position;
    }
}
