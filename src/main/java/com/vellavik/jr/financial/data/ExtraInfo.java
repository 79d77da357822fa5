/*
 * Serializable holder for a single hide flag, with a getter and a setter.
 */
package com.vellavik.jr.financial.data;

import com.vellavik.jr.base.http.SerializableMarker;

public class ExtraInfo implements SerializableMarker {
    private boolean isHide;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }
}
