/*
 * Holds one player's co-op state, an id and named integer values, which the client and server
 * exchange by Java serialization.
 */
package com.obtevio.smb.coop;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CoopObject implements Serializable {

    private static final long serialVersionUID = 69L;
    public Map<String, Integer> values = new HashMap<String,Integer>();
    public int id;

    public CoopObject(int id, Map<String, Integer> values) {
        this.id = id;
        this.values = values;
    }

    public String getPrint() {
        // Builds text such as "ID 2: (x: 5, y: 7, );", with the pairs in HashMap key order.
        String out = "ID "+id+": (";
        for(String s : values.keySet())
            out+=s+": "+values.get(s)+", ";
        return out+");";
    }

    public void print() {
        System.out.println(getPrint());
    }
    
}
