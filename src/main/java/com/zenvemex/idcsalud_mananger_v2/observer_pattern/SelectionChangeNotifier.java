/*
 * Keeps one selected observer at a time. changeObserver shifts the current observer into the
 * previous slot, and notifySelectionChanged must then run to unselect the previous one before
 * selecting the current one; passing the same observer twice unselects and then reselects it.
 */
package com.zenvemex.idcsalud_mananger_v2.observer_pattern;

public class SelectionChangeNotifier{


    private SelectionChangedObserver observer;
    private SelectionChangedObserver previousObserver;

    public void changeObserver(SelectionChangedObserver observer){
        this.previousObserver = this.observer;
        this.observer = observer;
    }

    public void notifySelectionChanged(){
        //El anterior denominará al objeto que pasará activo a inactivo
        if(previousObserver != null) {
            previousObserver.changeStateForUnselected();
        }

        //El "actual" pasa a estado seleccionado
        if(observer != null) {
            observer.changeStateForSelected();

        }

    }

    /**
     * Checks only the current observer, using equals.
     */
    public boolean hasThisObserver(SelectionChangedObserver observer){
        if(this.observer != null && this.observer.equals(observer)){
            return true;
        }else{
            return false;
        }
    }

}
