/*
 * Models one list item from a response as a Room entity. Gson maps the JSON key extends onto
 * extendsX, since extends is a Java keyword. Besides response fields such as id, title, thumbnail
 * and template_url, it carries flags like flagLocal, isAd, applyNow and hadChoose. Its three
 * constructors fill nothing, only flagLocal with thumbnail_url, or only color.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import androidx.room.Entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Entity
public class DataBean implements Serializable {
    public boolean flagLocal;
    public String thumbnail_url;

    public DataBean() {
    }

    public DataBean(boolean flagLocal, String thumbnail_url) {
        this.flagLocal = flagLocal;
        this.thumbnail_url = thumbnail_url;
    }

    public boolean isNoColor = false;

    /**
     * Builds a color-only item; id, title and every other field stay null, zero or false.
     */
    public DataBean(String color) {
        this.color = color;
    }

    public boolean isAd;

    public boolean applyNow;

    public int cutoutNum;

    public boolean hadChoose;
    public String pkgName;

    public int ads_unlock;

    public String color;//颜色背景

    public String json;
    /**
     * 模板id
     */

    public String id;
    public String title;
    public String title_cn;
    public String description;
    public String thumbnail;
    public String thumbnail_origin_url;
    public String category;
    public int category_cn;
    public int sort;
    public String template;
    public String template_url;

    /**
     * {@link ExtendsBean}
     */
    @SerializedName("extends")
    public ExtendsBean extendsX;

    public String created_at;
    public String updated_at;
    public String deleted_at;
    /**
     * One entry per locale, each pointing back through template_id; the list is null when never
     * assigned.
     */
    public List<TranslationsBean> translations;

    public static class ExtendsBean implements Serializable {

        /**
         * Original and thumbnail sizes are separate width/height pairs, and size_rate is a double
         * stored as read.
         */
        public OriginalBean original;
        public ThumbnailBean thumbnail;
        public double size_rate;

        public static class OriginalBean implements Serializable {

            public int width;
            public int height;
        }

        public static class ThumbnailBean implements Serializable {

            public int width;
            public int height;
        }
    }

    public static class TranslationsBean implements Serializable {

        public int id;
        public int template_id;
        public String locale;
        public String title;
    }
}
