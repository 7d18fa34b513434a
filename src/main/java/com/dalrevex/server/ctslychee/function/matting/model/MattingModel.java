/*
 * Public-field holder for a matting task response: an int status and a nested task record whose
 * ids, URLs, progress and timing are all kept as strings.
 */
package com.dalrevex.server.ctslychee.function.matting.model;

import java.io.Serializable;

/**
 * 图像抠图实体模型
 */
public class MattingModel implements Serializable {

    /**
     * Pins the serialization version so that it is not computed from the shape of the class.
     */
    private static final long serialVersionUID = 1L;

    public Matting data;
    public int status;

    /**
     * Non-static inner class, so a Matting instance exists only together with an enclosing
     * MattingModel.
     */
    public class Matting implements Serializable {

        public String task_id;
        public int status;
        public String progress;
        public String image_id;
        public String request_id;
        public String time_used;
        public String target_id;
        public String target_url;
        public String mask_file_id;
        public String mask_file_url;
        public String body_image;

        @Override
        public String toString() {
            // Lists all eleven fields; string fields are quoted, so a null one prints as 'null',
            // while the int status is printed unquoted.
            return "Matting{" +
                    "task_id='" + task_id + '\'' +
                    ", status=" + status +
                    ", progress='" + progress + '\'' +
                    ", image_id='" + image_id + '\'' +
                    ", request_id='" + request_id + '\'' +
                    ", time_used='" + time_used + '\'' +
                    ", target_id='" + target_id + '\'' +
                    ", target_url='" + target_url + '\'' +
                    ", mask_file_id='" + mask_file_id + '\'' +
                    ", mask_file_url='" + mask_file_url + '\'' +
                    ", body_image='" + body_image + '\'' +
                    '}';
        }
    }
}
