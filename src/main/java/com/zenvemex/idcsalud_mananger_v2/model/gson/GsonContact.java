package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonContact {
    private String id;
    private String name;
    /**
     * This defaults to false when the key is absent.
     */
    @SerializedName("is_favorite")
    private boolean favorite;
    /**
     * One entry per phone; each one becomes its own table row.
     */
    private List<GsonContactPhone> phones;

    /**
     * This stays null unless the JSON carries a code key.
     */
    public Integer code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public List<GsonContactPhone> getPhones() {
        return phones;
    }

    public static class GsonContactPhone {
        private String function;
        private String phone;
        @SerializedName("center_name")
        private String centerName;
        @SerializedName("center_id")
        private String centerId;
        @SerializedName("territory_id")
        private String territoryId;

        public String getFunction() {
            return function;
        }

        public String getPhone() {
            return phone;
        }

        public String getCenterName() {
            return centerName;
        }

        public String getCenterId() {
            return centerId;
        }

        public String getTerritoryId() {
            return territoryId;
        }
    }
}
