/*
 * Result callback with one method for success and one for failure.
 */
package com.zenvemex.idcsalud_mananger_v2.helpers;

public interface UICallback {
    void onSuccess();

    void onFailure();
}
