/*
 * Carries the outcome of a request as an int code and a Result category. The category starts as
 * unknown, and the optional page is null unless the three-argument constructor supplies it.
 */
package com.dalrevex.server.ctslychee.function.template.model;

import androidx.annotation.Nullable;

public class TemplateGetResult {

    public enum Result {
        unknown,
        notNet,     //无网络
        errNet,     //下载错误
        errRequest, //http请求错误
        errData,    //数据接口错误
        errOther,
        success, //成功
    }

    /**
     * Stays unknown when the code-only constructor is used.
     */
    public Result result = Result.unknown;
    public int code;
    public @Nullable
    TemplateListBean.DataBeanPage page;

    public TemplateGetResult(int code) {
        this.code = code;
    }

    public TemplateGetResult(int code, Result result) {
        this.code = code;
        this.result = result;
    }

    public TemplateGetResult(int code, Result result, @Nullable TemplateListBean.DataBeanPage page) {
        this.code = code;
        this.result = result;
        this.page = page;
    }
}
