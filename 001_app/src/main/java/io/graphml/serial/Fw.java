package io.graphml.serial;

/**
 * An object serializer: GraphMLHandler keeps them newest first.
 */
interface Fw {
}
