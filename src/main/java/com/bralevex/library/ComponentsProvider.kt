/*
 * Builds one uc94 instance during construction and exposes it as components. Most constructor
 * arguments pass straight through. The other slots are fixed: an empty list,
 * DefaultTypeDeserializer, the serializer protocol's extension registry and a new
 * SamResolverHolder with no receiver resolvers.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.u1573
import kotlin.reflect.jvm.internal.impl.descriptors.u41ec
import kotlin.reflect.jvm.internal.impl.incremental.components.u394d
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u1485
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u1f6d
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u428c
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.u52e9
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.uc94

class ComponentsProvider(
    storageManager: StorageManager,
    moduleDescriptor: u1573,
    configuration: u1485,
    classDataFinder: ClassDataFinder,
    annotationAndConstantLoader: AnnotationAndConstantLoader,
    packageFragmentProvider: PackageFragmentProvider,
    notFoundClasses: u41ec,
    errorReporter: u428c,
    lookupTracker: u394d,
    contractDeserializer: u1f6d,
    kotlinTypeChecker: KotlinTypeChecker
) {


    /**
     * Assigned once in init, and nothing else in the class holds state.
     */
    val components: uc94

    init {

        // The safe cast gives null when the module's result is not JvmBuiltIns. In that case the
        // two Ꮹ() slots below fall back to ClassMemberProvider.NoOpMemberProvider and
        // DeclarationFilter.NoOp. Otherwise both slots receive Ꮹ() results.
        val ins = moduleDescriptor.㜒() as? JvmBuiltIns

        components = uc94(
            storageManager,
            moduleDescriptor,
            configuration,
            classDataFinder,
            annotationAndConstantLoader,
            packageFragmentProvider,
            u52e9.u4a4d,
            errorReporter,
            lookupTracker,
            DefaultTypeDeserializer,
            emptyList(),
            notFoundClasses,
            contractDeserializer,
            ins?.Ꮹ() ?: ClassMemberProvider.NoOpMemberProvider,
            ins?.Ꮹ() ?: DeclarationFilter.NoOp,
            SerializerProtocol.extensionRegistry(),
            kotlinTypeChecker,
            SamResolverHolder(storageManager, emptyList()),
        )
    }
}
