/*
 * Helpers that reduce contextual and inline descriptors to the descriptor beneath them, and choose
 * a WriteMode from a descriptor's kind, unwrapping a map's key first so the key is judged by its
 * real kind.
 */
package serialization.internal

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.json.Json

/**
 * Resolves contextual and inline descriptors to the descriptor they stand for.
 */
internal fun unwrapDescriptor(
    descriptor: SerialDescriptor,
    module: SerializersModule,
): SerialDescriptor {
    return when {
        descriptor.kind == SerialKind.CONTEXTUAL -> {
            val resolved = module.getContextualDescriptor(descriptor)
            // Recursing lets a contextual that resolves to an inline or to another contextual
            // unwrap fully; with nothing registered in the module, the contextual descriptor
            // itself is returned.
            if (resolved != null) unwrapDescriptor(resolved, module) ?: descriptor
            else descriptor
        }
        descriptor.isInline -> {
            // An inline descriptor's single element, at index 0, is the wrapped value, so a value
            // class around a String yields the String descriptor.
            unwrapDescriptor(descriptor.getElementDescriptor(0), module)
        }
        else -> descriptor
    }
}

@OptIn(ExperimentalSerializationApi::class)
internal fun determineMode(decoder: Json, desc: SerialDescriptor): WriteMode {
    return when (desc.kind) {
        is PolymorphicKind -> WriteMode.POLY_OBJ

        StructureKind.LIST -> WriteMode.LIST

        StructureKind.MAP -> {
            val keyDesc = unwrapDescriptor(desc.getElementDescriptor(0), decoder.serializersModule)
            when (keyDesc.kind) {
                SerialKind.ENUM,
                is PrimitiveKind,
                -> WriteMode.MAP
                else -> when {
                    // A key that is neither enum nor primitive, such as a class, is accepted only
                    // when allowStructuredMapKeys is on, and then uses LIST mode; otherwise an
                    // exception is thrown.
                    decoder.configuration.allowStructuredMapKeys -> WriteMode.LIST
                    else -> throw createInvalidKeyKindException(keyDesc)
                }
            }
        }

        else -> WriteMode.OBJ
    }
}
