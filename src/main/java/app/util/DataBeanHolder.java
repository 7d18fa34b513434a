/*
 * Keeps two DataBean references, bean and secondBean, on a shared instance so separate callers can
 * pass them along. getInstance returns the one instance that the nested InstanceHolder creates
 * when it is first accessed.
 */
package app.util;

import com.dalrevex.server.ctslychee.function.template.model.DataBean;

public class DataBeanHolder {

    public DataBean bean;
    public DataBean secondBean;

    public static DataBeanHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public DataBean getSecondBean() {
        return  this.secondBean;
    }

    public DataBean getBean() {
        return this.bean;
    }

    public void setSecondBean(DataBean dataBean) {
        this.secondBean = dataBean;
    }

    public void setBean(DataBean dataBean) {
        this.bean = dataBean;
    }

    public DataBeanHolder() {

    }

    public static class InstanceHolder {
        /**
         * Created during class initialization of InstanceHolder, which happens on the first
         * getInstance call, so no locking is needed.
         */
        public final static DataBeanHolder INSTANCE = new DataBeanHolder();
    }
}
