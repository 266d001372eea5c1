/*
 * Per-type operations on message objects: merging from input, freezing, initialization and
 * equality checks, hashing, instantiation, sizing and writing.
 */
package app.proto;

import com.google.protobuf.CodedOutputStream;

import serialization.MessageWriter;

public interface MessageSchema<T> {
  void mergeFrom(T message, Object cis);

  void makeImmutable(T message);

  boolean isInitialized(T message);

  boolean equals(T message, T other);

  int hashCode(T message);

  T newInstance();

  int getSerializedSize(T message);

  void writeTo(T message, MessageWriter output) throws CodedOutputStream.OutOfSpaceException;
}
