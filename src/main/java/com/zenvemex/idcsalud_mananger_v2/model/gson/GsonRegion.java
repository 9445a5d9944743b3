/*
 * Gson target for a region. number_of_hospitals maps to an int that is 0 when absent, and code
 * stays null unless sent.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

public class GsonRegion {
    private String id;
    private String name;
    @SerializedName("number_of_hospitals")
    private int numOfHospitals;

    public Integer code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumOfHospitals() {
        return numOfHospitals;
    }
}
