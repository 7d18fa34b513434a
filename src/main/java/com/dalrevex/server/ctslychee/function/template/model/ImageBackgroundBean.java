/*
 * Models a response with a status string and a list of DataBean items.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import java.io.Serializable;
import java.util.List;

public class ImageBackgroundBean implements Serializable {

    public String status;
    public List<DataBean> data;

}
