/*
 * Builds the emoticon panel. The layout is inflated and bound in onCreateView, onViewCreated fills
 * the pager and links the radio group to it, and onDestroyView releases the binding kept in
 * unbinder.
 */
package com.norvitix.emore.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.emore.R;
import com.norvitix.emore.helper.EmoticonLookup;

/**
 * The emoticon panel: the default set and the second set, one page each, chosen by the buttons
 * below. A tap on an emoticon is posted as "on_emotion_click".
 */
public class EmotionFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    ViewPager viewPager;
    RadioGroup rgEmotion;
    RadioButton rbDefault;
    RadioButton rbLangxiaohua;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return EmotionItemFragment.newInstance(EmoticonLookup.getSet(position));
            }

            @Override
            public int getCount() {
                // There are two pages, matching the two sets the buttons pick between; page n
                // shows EmoticonLookup.getSet(n).
                return 2;
            }
        });
        // The listener is attached before the default button is checked, so that check, when the
        // button is not already checked, moves the pager to page 0.
        rgEmotion.setOnCheckedChangeListener(this);
        rbDefault.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The button with id jd picks page 1; any other id, including the default button, picks
        // page 0.
        viewPager.setCurrentItem(checkedId == R.id.jd ? 1 : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
