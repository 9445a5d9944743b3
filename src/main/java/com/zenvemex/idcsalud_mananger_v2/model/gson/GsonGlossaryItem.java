/*
 * Gson target for a glossary entry, with name and description; the public code stays null when
 * absent.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

public class GsonGlossaryItem {
    public Integer code;
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
