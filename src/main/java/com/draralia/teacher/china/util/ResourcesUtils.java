package com.draralia.teacher.china.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * Provide convenience methods for {@link Resources}
 *
 */
public final class ResourcesUtils {
  /**
   * Throwing here keeps the class from being instantiated, even through reflection.
   */
  private ResourcesUtils() {
    throw new RuntimeException();
  }

  /**
   * Fetch a drawable object associated with a particular resource ID. If the context is null or
   * the ID is not positive, throw an {@link IllegalArgumentException}.
   * @param context the context to fetch drawable object
   * @param id the resource ID
   * @return the drawable associated with the resource.
   */
  public static final Drawable getDrawable(Context context, int id) {
    checkArgument(context, id);
    final Resources rs = context.getResources();
    // The theme-aware overload exists only from API 21; older releases must use the one without a
    // theme.
    return Build.VERSION.SDK_INT < 21 ? rs.getDrawable(id) : rs.getDrawable(id, context.getTheme());
  }

  public static final int getColor(Context context, int id) {
    checkArgument(context, id);
    final Resources rs = context.getResources();
    // The theme-aware getColor exists only from API 23.
    return Build.VERSION.SDK_INT < 23 ? rs.getColor(id) : rs.getColor(id, context.getTheme());
  }

  public static final int getDimensionPixelSize(Context context, int id) {
    checkArgument(context, id);
    final Resources rs = context.getResources();
    return rs.getDimensionPixelSize(id);
  }

  public static final String getString(Context context, int id, Object... object) {
    checkArgument(context, id);
    final Resources rs = context.getResources();
    return rs.getString(id, object);
  }

  public static final void setBackgroundDrawable(View view, int id) {
    checkArgument(view, id);
    Drawable drawable = getDrawable(view.getContext(), id);
    // View.setBackground was added in API 16; older releases only have setBackgroundDrawable.
    if (Build.VERSION.SDK_INT < 16) {
      view.setBackgroundDrawable(drawable);
    } else {
      view.setBackground(drawable);
    }
  }

  public static final int getScreenHeight() {
    return Resources.getSystem().getDisplayMetrics().heightPixels;
  }

  public static final int getScreenWidth() {
    return Resources.getSystem().getDisplayMetrics().widthPixels;
  }

  /**
   * Rejects a null target and any resource ID of zero or below with an IllegalArgumentException.
   */
  private static final void checkArgument(Object object, int id) {
    if (object == null || id <= 0) {
      throw new IllegalArgumentException();
    }
  }
}
