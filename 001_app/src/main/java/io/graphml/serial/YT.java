package io.graphml.serial;

/**
 * A data serializer: GraphMLHandler keeps them newest first.
 */
interface YT {
}
