package com.dalrevex.server.ctslychee.function.filemanager;

/**
 * 通用点击删除回调接口
 * @param <T> 泛型类型
 */
public interface FileOperationCallback<T> {
    /**
     * Removal passes only the item, while a click also passes its position.
     */
    void onItemRemoved(T item);
    void onItemClick(T item, int pos);
}
