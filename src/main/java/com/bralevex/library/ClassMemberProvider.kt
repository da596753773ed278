package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.u394d
import kotlin.reflect.jvm.internal.impl.descriptors.u5370
import kotlin.reflect.jvm.internal.impl.types.KotlinType

/**
 * Provides members of a class.
 */
interface ClassMemberProvider {
    /**
     * Generates functions for classDescriptor with a particular name.
     * @name name of function
     * @classDescriptor descriptor of a class that owns the function.
     */
    fun getSyntheticFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<u5370>

    /**
     * Returns supertypes of the class
     */
    fun getSyntheticSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType>

    /**
     * Generates constructors for the class
     */
    fun getSyntheticConstructors(classDescriptor: ClassDescriptor): Collection<u394d>

    /**
     * Generates class names for the class
     */
    fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name>

    /** A [ClassMemberProvider] that does not return any members. */
    object NoOpMemberProvider : ClassMemberProvider {
        // Every member of NoOpMemberProvider returns an empty read-only list. Callers combining
        // providers get nothing added and must not mutate the result.
        override fun getSyntheticFunctions(name: Name, classDescriptor: ClassDescriptor): Collection<u5370> {
            return listOf()
        }

        override fun getSyntheticSupertypes(classDescriptor: ClassDescriptor): Collection<KotlinType> {
            return listOf()
        }

        // An empty result here adds no synthetic constructors. It does not remove any that are
        // declared.
        override fun getSyntheticConstructors(classDescriptor: ClassDescriptor): Collection<u394d> {
            return listOf()
        }

        override fun getNestedClassNames(classDescriptor: ClassDescriptor): Collection<Name> {
            return listOf()
        }
    }
}
