/*
 * Turns a view click into a call on the callback, passing along the position fixed when this
 * listener was built, so one callback can serve many rows.
 */
package com.garvito.fixed.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
  final ClickCallback callback;

    final int position;

    public PositionClickListener(ClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

  @Override
  public void onClick(View view) {
    callback.onItemClick(position, view);
  }

    public interface ClickCallback {
        void onItemClick(int position, View view);
    }
}
