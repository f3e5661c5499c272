/*
 * Single-method callback that lets other code ask an implementer to refresh its view through
 * RefreshView.
 */
package com.elnovik.eduol.dao;

public interface OnRefreshView {
    public void RefreshView();
}
