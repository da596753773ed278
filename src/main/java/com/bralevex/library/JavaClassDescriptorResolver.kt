/*
 * Implements JavaClassResolver by handing each lookup to a JavaDescriptorResolver.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JavaDescriptorResolver

class JavaClassDescriptorResolver : JavaClassResolver {

    /**
     * Assign this before the first findClassDescriptor call, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resolver:JavaDescriptorResolver

    override fun findClassDescriptor(javaClass: JavaClass): ClassDescriptor? {
        return resolver.resolveClass(javaClass)
    }
}
