/*
 * One page of a pager of course grids. newInstance puts the course list into the arguments and
 * sets the pager and page position directly; onCreate reads the list back. onCreateView inflates
 * the page, registers it with the pager under its position and fills a grid through a
 * PrjectGridAdt over the list. onDetach drops the pager and view references, so a view created
 * after that is not registered with any pager.
 */
package com.elnovik.eduol.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elnovik.eduol.R;
import com.elnovik.eduol.activity.indexview.HZGridView;
import com.elnovik.eduol.activity.indexview.MyViewpager;
import com.elnovik.eduol.activity.indexview.PrjectGridAdt;
import com.elnovik.eduol.entity.Item;

import java.io.Serializable;
import java.util.List;

public class CoursevFragment extends Fragment {

  public CoursevFragment() {}

  MyViewpager mViewPager;

  public CoursevFragment newInstance(List<Item> itemCourse, MyViewpager mViewPager1, int count) {
    CoursevFragment fragment = new CoursevFragment();
    Bundle bundle = new Bundle();
    // The cast needs a list that is Serializable at runtime; any other list type fails here with a
    // ClassCastException.
    bundle.putSerializable("ItemCourse", (Serializable) itemCourse);
    fragment.setArguments(bundle);
    fragment.mViewPager = mViewPager1;
    fragment.count = count;
    return fragment;
  }

  int count = 0;

  View view;
  List<Item> itemCourse;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Retaining the instance keeps count, which is not in the arguments, across configuration
    // changes; mViewPager belongs to the old activity and is dropped in onDetach.
    setRetainInstance(true);
    super.onCreate(savedInstanceState);
    itemCourse = (List<Item>) getArguments().getSerializable("ItemCourse");
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.eduol_qbank_fagment, container, false);
    HZGridView mGridView = (HZGridView) view.findViewById(R.id.index_gridimg);
    // The position in count tells the pager which page this view belongs to; without a pager the
    // page is still built but not registered.
    if (mViewPager != null) mViewPager.setObjectForPosition(view, count);
    if (itemCourse != null) {
      mGridView.setAdapter(new PrjectGridAdt(getActivity(), itemCourse));
      mGridView.setFocusable(false);
      mGridView.setFocusableInTouchMode(false);
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mViewPager = null;
    view = null;
  }
}
