/*
 * List contract that adds copying into a new list with a chosen capacity.
 */
package app.proto;

import java.util.List;
import java.util.RandomAccess;

public interface ProtoList<E> extends List<E>, RandomAccess {

  ProtoList<E> mutableCopyWithCapacity(int capacity);
}
