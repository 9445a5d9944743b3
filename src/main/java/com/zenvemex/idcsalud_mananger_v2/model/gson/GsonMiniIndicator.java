/*
 * Gson target for a compact indicator with text and graphic representations. Getters expose the
 * fields, and the public code stays null unless sent.
 */
package com.zenvemex.idcsalud_mananger_v2.model.gson;

import com.google.gson.annotations.SerializedName;

public class GsonMiniIndicator {
    private String id;
    private String name;
    private String description;
    @SerializedName("value_representation")
    private String valueRepresentation;
    @SerializedName("graphic_representation")
    private String graphicRepresentation;

    public Integer code;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns an empty string instead of null when the reply lacks the key.
     */
    public String getValueRepresentation() {
        return valueRepresentation != null ? valueRepresentation : "";
    }

    public String getGraphicRepresentation() {
        return graphicRepresentation;
    }
}
