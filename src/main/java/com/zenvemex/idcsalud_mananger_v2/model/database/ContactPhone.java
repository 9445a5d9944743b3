package com.zenvemex.idcsalud_mananger_v2.model.database;

/**
 * One phone of a contact, read from one row of the contacts table.
 */
public class ContactPhone {

    private String function;
    private String phone;
    private String centerName;
    private String territoryId;
    private String centerId;

    public String getFunction() {
        return function;
    }

    void setFunction(String function) {
        this.function = function;
    }

    public String getPhone() {
        return phone;
    }

    void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCenterName() {
        return centerName;
    }

    void setCenterName(String centerName) {
        this.centerName = centerName;
    }

    void setTerritoryId(String territoryId) {
        this.territoryId = territoryId;
    }

    void setCenterId(String centerId) {
        this.centerId = centerId;
    }
}
