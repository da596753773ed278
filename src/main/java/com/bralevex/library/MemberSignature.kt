/*
 * Builds string keys for class members: a field is its name followed directly by its descriptor,
 * and a method is its name, '#', then its descriptor, with an optional "@index" suffix. Equality
 * and hashing use only that string. Because the constructor is private, all instances come from
 * the companion factories.
 */
package com.bralevex.library

import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf

class MemberSignature private constructor(private val signature: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemberSignature) return false

        if (signature != other.signature) return false

        return true
    }

    override fun hashCode(): Int {
        return signature.hashCode()
    }

    override fun toString(): String {
        return "MemberSignature(signature=$signature)"
    }

    val signatureString: String get() = signature

    companion object {
        /**
         * Resolves the proto's name and desc string indices through nameResolver and builds the
         * '#'-separated form.
         */
        fun fromFieldNameAndDesc(nameResolver: NameResolver, signature: JvmProtoBuf.JvmMethodSignature): MemberSignature =
                fromNameAndSeparatedDesc(nameResolver.getString(signature.name), nameResolver.getString(signature.desc))

        /**
         * Because fields get no separator and methods get '#', a field and a method whose name and
         * descriptor text match still produce different keys.
         */
        fun fromSignature(signature: JvmSignature): MemberSignature =
                when (signature) {
                    is JvmSignature.FieldSignature ->
                        fromNameAndDescriptor(signature.name, signature.desc)
                    is JvmSignature.MethodSignature ->
                        fromNameAndSeparatedDesc(signature.name, signature.desc)
                }

        /**
         * Example: name "x" and desc "I" give "xI".
         */
        fun fromNameAndDescriptor(name: String, desc: String): MemberSignature =
                MemberSignature(name + desc)

        /**
         * Example: "foo" and "(I)V" give "foo#(I)V".
         */
        fun fromNameAndSeparatedDesc(name: String, desc: String): MemberSignature =
                MemberSignature("$name#$desc")

        /**
         * Example: "foo#(I)V" with index 2 gives "foo#(I)V@2".
         */
        fun withIndex(signature: MemberSignature, index: Int): MemberSignature =
                MemberSignature(signature.signature + "@" + index)
    }

}
