/*
 * Growable array-backed list; each mutator checks mutability, grows the array by half plus one
 * when full and bumps modCount.
 */
package app.proto;

import java.util.Arrays;
import java.util.RandomAccess;

public final class ProtoArrayList extends AbstractProtoList implements RandomAccess {

  public static final ProtoArrayList EMPTY_LIST = new ProtoArrayList(new Object[0], 0);

  static {
    // Frozen right after construction, since this single instance is shared by every caller of
    // EMPTY_LIST.
    EMPTY_LIST.isMutable = false;
  }

  /**
   * Only the first size slots hold elements; the rest of the array is spare capacity.
   */
  public Object[] elements;
  public int size;

  public ProtoArrayList(Object[] elements, int size) {
    this.elements = elements;
    this.size = size;
  }

  @Override
  public boolean add(Object e) {
    ensureIsMutable();
    int i = size;
    Object[] elements = this.elements;
    if (i == elements.length) {
      // A full array of 10 grows to 16; the +1 lets an empty array grow to 1.
      Object[] newElements = Arrays.copyOf(elements, i * 3 / 2 + 1);
      this.elements = newElements;
    }

    this.elements[size++] = e;
    modCount++;
    return true;
  }

  public final void ensureIndexInRange(int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }
  }

  public final String makeOutOfBoundsMessage(int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public Object get(int index) {
    ensureIndexInRange(index);
    return elements[index];
  }

  @Override
  public ProtoList mutableCopyWithCapacity(int capacity) {
    // Rejected because a smaller copy would drop elements; extra slots are padded with null.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    Object[] newElements = Arrays.copyOf(elements, capacity);
    return new ProtoArrayList(newElements, size);
  }

  @Override
  public Object remove(int index) {
    ensureIsMutable();
    ensureIndexInRange(index);
    Object value = elements[index];
    // Shifts the tail left over the removed slot; size 4 and index 1 move 2 elements, and the last
    // index moves none.
    if (index < size - 1) {
      System.arraycopy(elements, index + 1, elements, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }

  @Override
  public Object set(int index, Object element) {
    ensureIsMutable();
    ensureIndexInRange(index);
    Object value = elements[index];
    elements[index] = element;
    modCount++;
    return value;
  }

  @Override
  public int size() {
    return size;
  }

  @Override
  public void add(int index, Object element) {
    ensureIsMutable();
    // index == size is allowed and appends.
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }

    if (size < elements.length) {

      System.arraycopy(elements, index, elements, index + 1, size - index);
    } else {

      // When full, the elements are copied around a gap at index so the tail moves only once; size
      // 4 gives capacity 7.
      Object[] newElements = new Object[((size * 3) / 2) + 1];

      System.arraycopy(elements, 0, newElements, 0, index);

      System.arraycopy(elements, index, newElements, index + 1, size - index);

      this.elements = newElements;
    }

    elements[index] = element;
    size++;
    modCount++;
  }
}
