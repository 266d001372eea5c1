/*
 * Maps each message class to one cached MessageSchema and builds it on first request. The builder
 * checks the class's base type and then reads its RawMessageInfo. When flag bit 2 is set it
 * returns a message-set schema. Otherwise it returns a d.u schema whose collaborators depend on
 * whether the class is a b_2 and on whether isProto2 holds for its info.
 */
package app.proto;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import com.evberen.ott.utils.AppConstants;

public final class SchemaRegistry {

  public static final SchemaRegistry INSTANCE = new SchemaRegistry();

  /**
   * Concurrent, so schemaFor can be called from several threads without locking.
   */
  public final ConcurrentMap<Class<?>, MessageSchema> schemaCache = new ConcurrentHashMap<>();
  public final MessageInfoFactory schemaFactory;

  public MessageSchema schemaFor(Class<?> messageType) {
    Charset charset = AppConstants.CHARSET;
    // A null class fails here with a NullPointerException naming messageType, before any cache
    // lookup.
    Objects.requireNonNull(messageType, "messageType");
    MessageSchema schema = schemaCache.get(messageType);
    if (schema != null) {
      return schema;
    }

    schema = newSchema(messageType);
    // Two threads can both miss and build a schema; putIfAbsent keeps the first one stored, and
    // the other thread returns it and drops its own, so callers see one instance per class.
    MessageSchema previous = schemaCache.putIfAbsent(messageType, schema);
    if (previous != null) {
      schema = previous;
    }
    return schema;
  }

  public MessageSchema schemaFor(Object message) {
    // A null message throws NullPointerException from getClass.
    return schemaFor(message.getClass());
  }

  public SchemaRegistry() {
    this.schemaFactory = new ProtoMessageInfoFactory();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private MessageSchema newSchema(Class<?> messageType) {
    ProtoMessageInfoFactory factory = (ProtoMessageInfoFactory) schemaFactory;
    if (!com.google.protobuf.b_2.class.isAssignableFrom(messageType)) {
      Class<?> generatedMessageClass = SchemaSupport.GENERATED_MESSAGE_CLASS;
      // Classes that are not b_2 must extend GENERATED_MESSAGE_CLASS; when that constant is null
      // the check is skipped.
      if (generatedMessageClass != null && !generatedMessageClass.isAssignableFrom(messageType)) {
        throw new IllegalArgumentException(
            "Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
      }
    }
    MessageInfo messageInfo = factory.infoFactory.messageInfoFor(messageType);
    // The cast assumes the factory yields RawMessageInfo; any other MessageInfo type throws
    // ClassCastException here.
    RawMessageInfo rawMessageInfo = (RawMessageInfo) messageInfo;
    // flag bit 2 selects the message-set schema
    if ((rawMessageInfo.flags & 2) == 2) {
      return newSchemaForRawMessageInfo(messageType, rawMessageInfo);
    } else {
      if (com.google.protobuf.b_2.class.isAssignableFrom(messageType)) {
        if (ProtoMessageInfoFactory.isProto2(messageInfo)) {
          return com.google.protobuf.d.u(
              messageInfo,
              NewInstanceSchemas.LITE,
              ListFieldSchema.LITE_INSTANCE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              ExtensionSchemas.LITE,
              MapFieldSchemas.LITE);
        } else {
          MessageSchema messageSchema = com.google.protobuf.d.u(
              messageInfo,
              NewInstanceSchemas.LITE,
              ListFieldSchema.LITE_INSTANCE,
              SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA,
              null,
              MapFieldSchemas.LITE);
          return messageSchema;
        }

      } else {
        if (ProtoMessageInfoFactory.isProto2(messageInfo)) {
          ExtensionSchema fullExtensionSchema = ExtensionSchemas.FULL;
          // The full path needs ExtensionSchemas.FULL; a null value aborts with
          // IllegalStateException instead of building a schema without it.
          if (fullExtensionSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
          }
          return com.google.protobuf.d.u(
              messageInfo,
              NewInstanceSchemas.FULL,
              ListFieldSchema.FULL_INSTANCE,
              SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA,
              fullExtensionSchema,
              MapFieldSchemas.FULL);
        } else {
          // Uses the same full collaborators, but with the PROTO3 unknown-field schema and null
          // for the extension schema.
          return com.google.protobuf.d.u(
              messageInfo,
              NewInstanceSchemas.FULL,
              ListFieldSchema.FULL_INSTANCE,
              SchemaSupport.PROTO3_UNKNOWN_FIELD_SCHEMA,
              null,
              MapFieldSchemas.FULL);
        }
      }
    }
  }

  private static MessageSchema newSchemaForRawMessageInfo(Class<?> messageType, RawMessageInfo messageInfo) {
    // b_2 classes pair the LITE unknown-field and extension schemas; other classes need the full
    // extension schema, which is null-checked as in newSchema.
    if (com.google.protobuf.b_2.class.isAssignableFrom(messageType)) {
      return new MessageSetSchema(
          SchemaSupport.LITE_UNKNOWN_FIELD_SCHEMA, ExtensionSchemas.LITE, messageInfo.defaultInstance);
    } else {
      ExtensionSchema fullExtensionSchema = ExtensionSchemas.FULL;
      if (fullExtensionSchema == null) {
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
      }
      return new MessageSetSchema(
          SchemaSupport.PROTO2_UNKNOWN_FIELD_SCHEMA, fullExtensionSchema, messageInfo.defaultInstance);
    }
  }
}
