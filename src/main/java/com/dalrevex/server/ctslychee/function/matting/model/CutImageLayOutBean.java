/*
 * Value holder for a matrix plus six integer coordinates, with equality and hashing over all seven
 * fields.
 */
package com.dalrevex.server.ctslychee.function.matting.model;

import android.graphics.Matrix;

import java.io.Serializable;
import java.util.Objects;

public class CutImageLayOutBean implements Serializable {

    public CutImageLayOutBean(Matrix matrix, int cutoldLeft, int cutoldTop, int cutleft, int cuttop, int cutright, int cutbotoom) {
        this.matrix = matrix;
        this.cutoldLeft = cutoldLeft;
        this.cutoldTop = cutoldTop;
        this.cutleft = cutleft;
        this.cuttop = cuttop;
        this.cutright = cutright;
        this.cutbotoom = cutbotoom;
    }

    public Matrix matrix;
    public int cutoldLeft;
    public int cutoldTop;
    public int cutleft;
    public int cuttop;
    public int cutright;
    public int cutbotoom;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CutImageLayOutBean that = (CutImageLayOutBean) o;
        // The integers are compared first and the matrix last through Objects.equals, so two null
        // matrices count as equal.
        return cutoldLeft == that.cutoldLeft && cutoldTop == that.cutoldTop && cutleft == that.cutleft && cuttop == that.cuttop && cutright == that.cutright && cutbotoom == that.cutbotoom && Objects.equals(matrix, that.matrix);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals uses; the matrix is held by reference, so
        // changing it later changes the hash of a bean already stored in a hash set or map.
        return Objects.hash(matrix, cutoldLeft, cutoldTop, cutleft, cuttop, cutright, cutbotoom);
    }
}
