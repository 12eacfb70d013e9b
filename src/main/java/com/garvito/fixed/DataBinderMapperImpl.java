/*
 * Maps a layout resource id and the root view's tag to the binding class that wraps an inflated
 * view. The static table turns each known layout id into a small case number, and getDataBinder
 * switches on that number and then checks the tag before building a binding. Unknown layouts give
 * null; known layouts with a missing or wrong tag throw.
 */
package com.garvito.fixed;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.garvito.fixed.databinding.CheckItemBinding;
import com.garvito.fixed.databinding.DetailItemBinding;
import com.garvito.fixed.databinding.DistanceItemBinding;
import com.garvito.fixed.databinding.FilterPanelBindingImpl;
import com.garvito.fixed.databinding.GarageDetailBindingImpl;
import com.garvito.fixed.databinding.GarageListBindingImpl;
import com.garvito.fixed.databinding.RepairItemBinding2;
import com.garvito.fixed.databinding.RepairItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values run from 1 to 8, one per case below; 0 is never
   * stored.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  static {
    layoutIds.put(R.layout.item_filter_list, 1);
    layoutIds.put(R.layout.activity_filter, 2);
    layoutIds.put(R.layout.activity_home, 3);
    layoutIds.put(R.layout.fragment_garage_info_window, 4);
    layoutIds.put(R.layout.activity_garage_detail, 5);
    layoutIds.put(R.layout.item_garage, 6);
    layoutIds.put(R.layout.item_filter, 7);
    layoutIds.put(R.layout.marker_layout, 8);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so the greater-than-zero check treats any
    // unlisted layout as unknown.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every known layout depends on the tag to pick its binding, so a view without one is
      // rejected at once instead of falling through to null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag "layout/<name>_0". For example, a view inflated from
      // item_garage gets case 6, and the tag "layout/item_garage_0" returns a DistanceItemBinding;
      // any other tag throws IllegalArgumentException with the received value.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/item_filter_list_0".equals(tag)) {
            return new CheckItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_list is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_filter_0".equals(tag)) {
            return new FilterPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_home_0".equals(tag)) {
            return new GarageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_garage_info_window_0".equals(tag)) {
            return new RepairItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_garage_info_window is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_garage_detail_0".equals(tag)) {
            return new GarageDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_garage_detail is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_garage_0".equals(tag)) {
            return new DistanceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_garage is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_filter_0".equals(tag)) {
            return new DetailItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/marker_layout_0".equals(tag)) {
            return new RepairItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for marker_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the table.
    return null;
  }

  /**
   * Variant for layouts whose root is made of several views; it reads the tag from the first view
   * only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is read, so views[0] is never indexed
    // when there is nothing in it.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so a known layout with a tag still ends at the null below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
}
