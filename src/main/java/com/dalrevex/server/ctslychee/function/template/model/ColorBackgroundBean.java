/*
 * Models a response whose string color list sits two levels deep, at data.data.color, so each
 * level may be null on read.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import java.io.Serializable;
import java.util.List;

public class ColorBackgroundBean implements Serializable {

    public String status;
    public DataBeanX data;

    public static class DataBeanX implements Serializable {

        public DataBean data;

        public static class DataBean implements Serializable {

            public List<String> color;
        }
    }
}
