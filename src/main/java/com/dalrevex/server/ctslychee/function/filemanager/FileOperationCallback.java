package com.dalrevex.server.ctslychee.function.filemanager;

/**
 * 通用点击删除回调接口
 * @param <T> 泛型类型
 */
public interface FileOperationCallback<T> {
    /**
     * A tap on the check mark passes only the item, while a click also passes its position.
     */
    void onCheckClick(T item);
    void onItemClick(T item, int pos);
}
