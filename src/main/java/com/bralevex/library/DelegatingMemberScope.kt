/*
 * Forwards every MemberScope query to the scope from getDelegate, so a subclass only overrides the
 * queries it wants to change. getDelegate is called anew for each query, and nothing is cached.
 * unwrap walks nested delegating scopes down to the first one that does not delegate.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.u2ddd
import kotlin.reflect.jvm.internal.impl.descriptors.u5370
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation

abstract class DelegatingMemberScope : MemberScope {
    protected abstract fun getDelegate(): MemberScope

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? = getDelegate().getContributedClassifier(name, location)

    override fun getClassifierNames(): Set<Name>? = getDelegate().getClassifierNames()

    /**
     * For example, A delegating to B, which delegates to a plain scope C, returns C.
     */
    fun unwrap(): MemberScope {
        val result = getDelegate()

        return if (result is DelegatingMemberScope) {
            result.unwrap()
        } else {
            result
        }
    }

    override fun getVariableNames(): Set<Name?>? = getDelegate().getVariableNames()

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<u2ddd?>? =
        getDelegate().getContributedFunctions(name, location)

    override fun getFunctionNames(): Set<Name?>? = getDelegate().getFunctionNames()

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<u5370?>? =
        getDelegate().getContributedVariables(name, location)


    /**
     * Both filters go to the delegate unchanged, so all filtering is done there.
     */
    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor?>? {

        return getDelegate().getContributedDescriptors(kindFilter, nameFilter)
    }

}
