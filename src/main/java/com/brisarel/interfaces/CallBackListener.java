/*
 * Receives the AddPointModel entry and the position of a clicked row.
 */
package com.brisarel.interfaces;

import com.brisarel.model.AddPointModel;

public interface CallBackListener {
    void onItemClick(AddPointModel addPointModel, int position);
}
