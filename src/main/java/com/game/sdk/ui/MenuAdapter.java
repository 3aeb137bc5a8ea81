/*
 * Adapts ChargeActivity.menuList to a list view. It reads the list on every call, and each row
 * shows one menu name. The row position is also used as the item id.
 */
package com.game.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.game.sdk.util.MResource;

class MenuAdapter extends BaseAdapter
{
  final ChargeActivity activity;

  MenuAdapter(ChargeActivity paramChargeActivity)
  {
    this.activity = paramChargeActivity;
  }

  public int getCount()
  {
    return this.activity.menuList.size();
  }

  public Object getItem(int paramInt)
  {
    return this.activity.menuList.get(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Rows are reused: a new one is inflated only when no old view is passed in. The name is set
    // every time, so a reused row shows the entry for its current position.
    if (paramView == null)
    {
      paramView = this.activity.getLayoutInflater().inflate(MResource.getIdByName(this.activity, "layout", "ttw_menu_list_item"), null);
    }
    ((TextView)paramView.findViewById(MResource.getIdByName(this.activity, "id", "tv_menuname"))).setText(this.activity.menuList.get(paramInt));
    return paramView;
  }
}
