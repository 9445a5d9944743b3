package com.zenvemex.idcsalud_mananger_v2.model.gson;

/**
 * Answer of the toggle and update calls, e.g. [{"code":200}].
 */
public class GsonSimpleAnswer {
    /**
     * This defaults to 0 when the key is absent, so a missing code never counts as 200.
     */
    private int code;

    public int getCode() {
        return code;
    }
}
