/*
 * Holds a status string and a static nested task whose only field is its task id.
 */
package com.dalrevex.server.ctslychee.function.matting.model;

import java.io.Serializable;

/**
 * 抠图结果返回实体
 */
public class NewAiCutResult implements Serializable {

    public AiCutTask data;
    public String status;


    public static class AiCutTask implements Serializable {
        public String task_id;

    }
}
