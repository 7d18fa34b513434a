/*
 * Immutable value holding four int fields, with equality and hashing over all four.
 */
package app.theme;

public final class License {
    public final int id;
    public final int titleId;
    public final int textId;
    public final int urlId;
    public final int getId() {
        return id;
    }
    public final int getTextId() {
        return textId;
    }
    public final int getTitleId() {
        return titleId;
    }
    public final int getUrlId() {
        return urlId;
    }

    public License(int id, int titleId, int textId, int urlId) {
        super();
        this.id = id;
        this.titleId = titleId;
        this.textId = textId;
        this.urlId = urlId;
    }

    public String toString() {
       return "License(id=" + id + ", titleId=" + titleId + ", textId=" + textId + ", urlId=" + urlId + ")";
    }

    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Integer.hashCode returns the
        // int itself, so License(1, 2, 3, 4) hashes to ((1*31+2)*31+3)*31+4 = 31810. Large ids
        // overflow and wrap around without error.
        return ((Integer.hashCode(id) * 31 + Integer.hashCode(titleId)) * 31 + Integer.hashCode(textId)) * 31 + Integer.hashCode(urlId);
    }

    public boolean equals(Object other) {
        // The same reference is equal at once. A null or non-License argument is unequal;
        // otherwise each of the four fields must match.
        if (this != other) {
            if (other instanceof License) {
                License that = (License)other;
                if (id != that.id) {
                    return false;
                }

                if (titleId != that.titleId) {
                    return false;
                }

                if (textId != that.textId) {
                    return false;
                }

                if (urlId != that.urlId) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }
}
