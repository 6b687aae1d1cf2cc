/*
 * Records a queue choice: a flag for all queues plus a name list that callers fill through the
 * collection getQueuesNames returns.
 */
package com.cynoro.bali.asset.adi;

import java.util.ArrayList;
import java.util.Collection;

public class QueuesSelection {

    private boolean all = false;
    private Collection queuesNames = new ArrayList();

    public void setAll(boolean aValue){
        all = aValue;
    }

    public boolean getAll(){
        return all;
    }

    public Collection getQueuesNames(){
        return queuesNames;
    }

    public String toString(){
        return all + " " + queuesNames;
    }    

}
