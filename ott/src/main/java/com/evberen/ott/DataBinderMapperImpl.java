/*
 * Maps three data-binding layouts to their generated binding classes. A static table turns a
 * layout resource id into a local index from 1 to 3, and getDataBinder switches on that index and
 * checks the root view's tag before it builds the binding. getLayoutId goes the other way, from a
 * tag to a resource id. Layouts missing from the table give null or 0, so other mappers, such as
 * the one returned by collectDependencies, can handle them.
 */
package com.evberen.ott;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.FragmentShortsPlayerBinding;
import databinding.ReelsCustomControlsBinding;
import databinding.ShortsLargeItemBinding;
import video.laminar.tv.chaupal.android.R;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are local indices. SparseIntArray.get returns 0 for an
   * unknown key, which is why only a value above 0 counts as a known layout.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.fragment_shorts_player, 1);
    layoutIds.put(R.layout.reels_custom_controls, 2);
    layoutIds.put(R.layout.shorts_large_item, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data binding library's base-adapters mapper is the one dependency.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must be exactly "layout/<name>_0". For example, fragment_shorts_player
      // maps to index 1 and needs the tag "layout/fragment_shorts_player_0". A missing tag or a
      // different tag throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_shorts_player_0".equals(tag)) {
            return new FragmentShortsPlayerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shorts_player is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/reels_custom_controls_0".equals(tag)) {
            return new ReelsCustomControlsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for reels_custom_controls is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/shorts_large_item_0".equals(tag)) {
            return new ShortsLargeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for shorts_large_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the table.
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The layouts bind no variables of their own: only the shared id 0 (_all) has a name.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags look like "layout/<name>_0"; only the three layouts above are known here.
    if (tag == null) {
      // A null tag is treated as unknown, giving 0 instead of throwing from the string switch.
      return 0;
    }
    switch (tag) {
      case "layout/fragment_shorts_player_0": return R.layout.fragment_shorts_player;
      case "layout/reels_custom_controls_0": return R.layout.reels_custom_controls;
      case "layout/shorts_large_item_0": return R.layout.shorts_large_item;
      default: return 0;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only layouts with a <merge> root bind from several views, and none of the three has one.
    return null;
  }
}
