/*
 * Process-wide cache of category entries, created lazily by getInstance and filled by assigning
 * categories directly; lookups search it by id.
 */
package app.template.viewmodel;

import java.util.List;

import nano.PTu;

public class CategoryCache {
    public static CategoryCache instance;

    public static synchronized CategoryCache getInstance() {
        if (instance == null) {
            synchronized(CategoryCache.class) {
                if (instance == null) {
                    instance = new CategoryCache();
                }
            }
        }

        return instance;
    }

    public List<PTu.CategoryInfo> categories;

    /**
     * Returns null both for an unknown id and while categories is unset.
     */
    public String getCategoryName(int categoryId) {
        PTu.CategoryInfo target = findCategory(categoryId);
        if (target == null) {
            return null;
        }

        return target.name;
    }

    public PTu.CategoryInfo findCategory(int id) {
        if (categories == null) {
            return null;
        }

        // Linear scan; with duplicate ids the first entry wins.
        for (PTu.CategoryInfo cate : categories) {
            if (cate.id == id) {
                return cate;
            }
        }

        return null;
    }

    /**
     * Also drops the shared instance, so the next getInstance call creates a fresh, empty cache.
     */
    public void clear() {
        instance = null;
        if (categories != null) {
            categories.clear();
            categories = null;
        }
    }
}
