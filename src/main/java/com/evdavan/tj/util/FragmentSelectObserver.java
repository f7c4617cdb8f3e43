/*
 * Process-wide registry that hands a selected position to every registered SelectChangeListener,
 * in the order they were added; getInstance creates the single instance on first use.
 */
package com.evdavan.tj.util;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectObserver {
    public static FragmentSelectObserver instance;
    private List<SelectChangeListener> listeners = new ArrayList<>();

    private  FragmentSelectObserver(){

    }

    public interface SelectChangeListener{
        void onChange(int pos);
    }

    public static FragmentSelectObserver getInstance() {
        if (instance == null)
            instance = new FragmentSelectObserver();
        return instance;
    }

    /**
     * Null is ignored but duplicates are kept, so a listener added twice is notified twice.
     */
    public void addSelectChangeListener(SelectChangeListener listener){
        if(listener != null){
            listeners.add(listener);
        }
    }

    public void removeSelectChangeListener(SelectChangeListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    /**
     * onChange must not add or remove listeners, or the for-each over the ArrayList throws
     * ConcurrentModificationException.
     */
    public void notifyChangeListener(int selectPos){
        for (SelectChangeListener list:listeners) {
            list.onChange(selectPos);
        }
    }
}
