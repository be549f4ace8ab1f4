/*
 * Serializable pairing of a stored simple user with a text label, both set by the constructor.
 */
package com.norvitix.emore.bean.wrap;

import com.norvitix.emore.database.bean.SimpleUser;

import java.io.Serializable;

public class SimpleUserWrapper implements Serializable{

    public SimpleUser simpleUser;
    public String label;

    public SimpleUserWrapper(SimpleUser simpleUser, String label) {
        this.simpleUser = simpleUser;
        this.label = label;
    }
}
