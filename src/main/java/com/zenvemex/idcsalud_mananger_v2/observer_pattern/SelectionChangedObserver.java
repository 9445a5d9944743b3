/*
 * Callbacks an item receives when it becomes selected or unselected.
 */
package com.zenvemex.idcsalud_mananger_v2.observer_pattern;

public interface SelectionChangedObserver {

    void changeStateForSelected();
    void changeStateForUnselected();
}
