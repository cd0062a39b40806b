/*
 * Callback contract passing the clicked view and its position.
 */
package com.evrolio.mobile1.utils;

import android.view.View;

public interface CustomItemClickListener {
    public void onItemClick(View v, int position);
}
