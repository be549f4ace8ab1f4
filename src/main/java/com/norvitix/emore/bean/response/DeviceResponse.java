/*
 * List of devices, each with an id, a name, a vip value and a default marker.
 */
package com.norvitix.emore.bean.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DeviceResponse extends WeiboResponse {

    public List<Device> devices;

    public static class Device implements Serializable {
        public String id;
        public String name;
        public int vip;
        /**
         * Maps the JSON key "default", a reserved Java word, onto the field defaultt.
         */
        @SerializedName("default")
        public int defaultt;
    }
}
