package com.dalrevex.server.ctslychee.function.template.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "templatebean",indices = @Index(value ="templateid",unique = true))
public class TemplateBean implements Serializable {
    /**
     * Room generates this key on insert when it is 0; it is separate from templateid, which the
     * index keeps unique.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    public String backgroundsource;

    public String cutoutsource;

    public String foregroundsource;

    /**
     * Unique across rows because of the table index, so inserting a duplicate value conflicts.
     */
    public String templateid;

    public String templateinfo;

    @Ignore
    public DataBean dataBean;

    @Ignore
    public TemplateBean(){
        this.ads_unlock = 1;
    }

    /**
     * Copies this row's ads_unlock onto the given DataBean before keeping it, so the two start
     * equal. A null argument throws NullPointerException. Later changes to ads_unlock here are not
     * pushed to the stored DataBean.
     */
    public void setDataBean(DataBean mDataBean) {
        mDataBean.ads_unlock = ads_unlock;
        this.dataBean = mDataBean;
    }

    /**
     * Defaults to 1 unless the six-argument constructor or a direct write sets it. setDataBean
     * reads it, so set this value first.
     */
    public int ads_unlock;

    /**
     * Same as the six-argument form with ads_unlock fixed at 1. In the argument order, foreground
     * comes before cutout.
     */
    public TemplateBean(String templateid , String backgroundsource ,
                        String foregroundsource , String cutoutsource ,
                        String templateinfo
    ){
        this.ads_unlock = 1;
        this.templateid = templateid;
        this.backgroundsource = backgroundsource;
        this.foregroundsource = foregroundsource;
        this.cutoutsource = cutoutsource;
        this.templateinfo = templateinfo;
    }

    /*完全构造完成*/
    public TemplateBean(String templateid , String backgroundsource ,
                        String foregroundsource , String cutoutsource ,
                        String templateinfo,
                        int ads_unlock
    ){
        this.templateid = templateid;
        this.backgroundsource = backgroundsource;
        this.foregroundsource = foregroundsource;
        this.cutoutsource = cutoutsource;
        this.templateinfo = templateinfo;
        this.ads_unlock = ads_unlock;
    }

    public String getTemplateinfo() {
        return templateinfo;
    }

    public void setTemplateinfo(String templateinfo) {
        this.templateinfo = templateinfo;
    }

    public String getTemplateid() {
        return templateid;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public String getForegroundsource() {
        return foregroundsource;
    }

    public void setForegroundsource(String foregroundsource) {
        this.foregroundsource = foregroundsource;
    }

    public String getCutoutsource() {
        return cutoutsource;
    }

    public void setCutoutsource(String cutoutsource) {
        this.cutoutsource = cutoutsource;
    }

    public String getBackgroundsource() {
        return backgroundsource;
    }

    public void setBackgroundsource(String backgroundsource) {
        this.backgroundsource = backgroundsource;
    }

    public DataBean getDataBean() {
        return dataBean;
    }


}
