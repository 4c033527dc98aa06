/*
 * Holds a fixed list of KClass objects for String and the primitive boolean, int, long, float and
 * double types.
 */
package co.dorvobex;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class PrimitiveTypes {
    /**
     * The list is read-only, with String first and then the five primitive types.
     */
    public static final List<KClass<?>> PRIMITIVE_TYPES = CollectionsKt.listOf(
            Reflection.getOrCreateKotlinClass(String.class),
            Reflection.getOrCreateKotlinClass(Boolean.TYPE),
            Reflection.getOrCreateKotlinClass(Integer.TYPE),
            Reflection.getOrCreateKotlinClass(Long.TYPE),
            Reflection.getOrCreateKotlinClass(Float.TYPE),
            Reflection.getOrCreateKotlinClass(Double.TYPE));
}
