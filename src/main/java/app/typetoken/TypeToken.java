/*
 * Captures a full generic type, such as List<String>, as a runtime value, taken either from an
 * anonymous subclass's type argument or from a given Type. Each instance fixes the canonical Type,
 * its raw Class and that Type's hash at construction, and equality and hashing go by the canonical
 * Type alone.
 */
package app.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type <T>,
 * 这个类我们靠继承来得到泛型类型
 */
public class TypeToken<T> {
    public final Class<? super T> rawType;
    public final Type type;
    public final int cachedHash;

    @SuppressWarnings("unchecked")
    public TypeToken() {
        this.type = getSuperclassTypeArgument(this.getClass());
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(type);
        this.cachedHash = type.hashCode();
    }

    /**
     * Reads the first type argument of the direct generic superclass, so new
     * TypeToken<List<String>>(){} yields List<String>. A plain new TypeToken<X>(), or a subclass
     * of such a subclass, sees a raw Class instead and throws.
     */
    public static Type getSuperclassTypeArgument(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof TypeToken
                && $Gson$Types.equals(type, ((TypeToken<?>) o).type);
    }

    /**
     * 这个构造函数调用这个类通过指定的{@code type}。这个主要用于获取运行时 type
     * 泛型去获得 type token .
     */
    @SuppressWarnings("unchecked")
    public TypeToken(Type type) {
        // Rejects null, then canonicalizes so that tokens built here and tokens built by
        // subclassing compare equal.
        this.type = $Gson$Types.canonicalize(com.google.gson.internal.$Gson$Preconditions.checkNotNull(type));
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.cachedHash = this.type.hashCode();
    }

    /**
     * 返回指定 Class 的 type token.
     */
    public static <T> TypeToken<T> get(Class<T> type) {
        return new TypeToken<T>(type);
    }

    public static TypeToken<?> fromType(Type type) {
        return new TypeToken<Object>(type);
    }

    public final Class<? super T> getRawType() {
        return rawType;
    }

    public final Type getType() {
        return type;
    }

    @Override
    public final int hashCode() {
        return this.cachedHash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(type);
    }
}
