/*
 * Holds a default instance, an encoded info string and its objects, and decodes the leading flags
 * integer from that string at construction.
 */
package app.proto;

public final class RawMessageInfo implements MessageInfo {
  public final ProtoMessage defaultInstance;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public RawMessageInfo(ProtoMessage defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;

    int position = 0;

    // flags are stored in 13-bit chunks; chars from 0xD800 up carry more chunks
    int value = info.charAt(position++);
    if (value < 0xD800) {
      this.flags = value;
    } else {
      int result = value & 0x1FFF;
      int shift = 13;
      while ((value = info.charAt(position++)) >= 0xD800) {
        result |= (value & 0x1FFF) << shift;
        shift += 13;
      }
      // The final char below 0xD800 supplies the top bits: 0xD801 followed by 0x0003 yields 1 | (3
      // << 13) = 24577.
      this.flags = result | (value << shift);
    }
  }
}
