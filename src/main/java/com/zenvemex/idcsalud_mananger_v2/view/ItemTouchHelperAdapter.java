/*
 * Receives item reorders and removals by adapter position.
 */
package com.zenvemex.idcsalud_mananger_v2.view;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

}
