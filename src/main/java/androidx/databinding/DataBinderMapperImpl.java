/*
 * Connects layout resources to their generated binding classes and binding-variable ids to names.
 * getDataBinder checks the root view's tag against the tag expected for the requested layout
 * before building the binding. getLayoutId goes the other way, from tag to layout id: it picks a
 * case by the tag's hash and then confirms with an exact equals. The id-to-name table is filled
 * once, the first time convertBrIdToString touches the nested class.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import com.LorveDex.R;
import com.LorveDex.databinding.ActivityMainBinding;
import com.LorveDex.databinding.ContentMainBinding;

class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing tag throws RuntimeException and a tag of the wrong form throws
    // IllegalArgumentException; a layout id outside the two handled returns null.
    if(layoutId == R.layout.activity_main) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if("layout/activity_main_0".equals(tag)) {
        return new ActivityMainBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
    }
    if(layoutId == R.layout.content_main) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if("layout/content_main_0".equals(tag)) {
        return new ContentMainBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      // Equal hashes do not prove equal strings, so each case still compares the text; a colliding
      // tag falls through to 0.
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 731091765: {
        if(tag.equals("layout/content_main_0")) {
          return R.layout.content_main;
        }
        break;
      }
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>();

    static {
      sKeys.put(0, "_all");
      sKeys.put(0, "_all");
      sKeys.put(1, "addressInfo");
      sKeys.put(2, "firstName");
      sKeys.put(3, "lastName");
      sKeys.put(4, "country");
      sKeys.put(5, "zipCode");
      sKeys.put(6, "productImage");
      sKeys.put(7, "phoneNumber");
      sKeys.put(8, "address");
      sKeys.put(9, "houseNumber");
    }
  }
}
