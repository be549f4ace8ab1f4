/*
 * Shows a paged emoji keyboard: the emotion list passed to newInstance is split into pages of 20,
 * each page a seven-column grid. Tapped entries are posted on the event bus under
 * "on_emotion_click". A PointGroup tracks the selected page. The pager adapter builds each page's
 * grid and its EmotionAdapter on demand and removes the view when the page is destroyed.
 */
package com.norvitix.emore.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvitix.adapter.BaseRecyclerAdapter;
import com.norvitix.adapter.BaseViewHolder;
import com.norvitix.adapter.OnItemClickListener2;
import com.norvitix.emore.R;
import com.norvitix.emore.bean.Emotion;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.widget.PointGroup;

import java.util.ArrayList;
import java.util.List;

public class EmotionItemFragment extends BaseFragment  {

    /**
     * Grid adapter over one page of cells, where null entries are padding and render as empty
     * images.
     */
    private static class EmotionAdapter extends BaseRecyclerAdapter {

        public EmotionAdapter(Context context, List<Emotion> data, int index) {
            super(context, data);
        }

        /**
         * Both bind overloads route to bindEmotion, so binding works through either RecyclerView's
         * or BaseRecyclerAdapter's entry point.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindEmotion((EmotionViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            bindEmotion((EmotionViewHolder) holder, position);
        }

        public void bindEmotion(EmotionViewHolder holder, int position) {
            Emotion emotion = (Emotion) getItem(position);
            if (emotion != null) {
                holder.emojiImage.setImageResource(emotion.drawableId);
            }else {
                holder.emojiImage.setImageDrawable(null);
            }
        }

        @Override
        protected BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return createEmotionViewHolder(parent, viewType);
        }

        protected EmotionViewHolder createEmotionViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.cv, parent, false);

            return new EmotionViewHolder(view);
        }
    }

    public static class EmotionViewHolder extends BaseViewHolder {

        private ImageView emojiImage;

        public EmotionViewHolder(View itemView) {
            super(itemView);
            emojiImage = (ImageView) itemView.findViewById(R.id.g2);
        }
    }

    @BindView(R.id.q7)
    ViewPager viewPager;
    @BindView(R.id.j2)
    PointGroup pointGroup;

    Unbinder unbinder;

    /**
     * The list is stored as a Serializable argument so it survives fragment recreation;
     * onViewCreated casts it back.
     */
    public static EmotionItemFragment newInstance(ArrayList<Emotion> emotions) {
        EmotionItemFragment fragment = new EmotionItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", emotions);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bn, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ArrayList<Emotion> emotions = (ArrayList<Emotion>) getArguments().getSerializable("obj");

        // The page count is the ceiling of size / 20. Example: 45 emotions give 45 / 20 = 2 with
        // remainder 5, so 3 pages; an empty list gives 0 pages.
        int pageSize = (emotions.size()) / 20;
        if ((emotions.size()) % 20 > 0) {
            pageSize++;
        }

        viewPager.setAdapter(new EmotionPagerAdapter(pageSize, emotions));
        // Starts the indicator on page 0 and moves it in onPageSelected; only page selection
        // matters among the listener callbacks.
        pointGroup.setup(pageSize, 0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointGroup.setSelectedPoint(position);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private class EmotionPagerAdapter extends PagerAdapter {

        ArrayList<Emotion> emotions;

        private int pageSize;

        EmotionPagerAdapter(int pageSize, ArrayList<Emotion> emotions) {
            this.pageSize = pageSize;
            this.emotions = emotions;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Inflates the page, lays its grid out in 7 columns and adds the view to the container.
         * The view itself is returned as the page key that isViewFromObject compares.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.f7, container, false);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.jf);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));

            // 20 emotions per page, padded with empty cells, plus a delete key
            int start = position * 20;
            // For the last page of 45 emotions, position 2 gives start 40 and end 45. That is 5
            // emotions plus 15 nulls plus the delete key: 21 cells, or three full rows of 7.
            int end = Math.min(start + 20, emotions.size());
            // The sublist is copied so that padding and the delete key go into a new list, not
            // into the argument list.
            List<Emotion> emotionsPage = new ArrayList<Emotion>(emotions.subList(start, end));
            if (emotionsPage.size() < 20) {
                for (int i = emotionsPage.size(); i < 20; i++) {
                    emotionsPage.add(null);
                }
            }
            emotionsPage.add(new Emotion(Emotion.KEY_DELETE, R.drawable.k1));
            final EmotionAdapter adapter = new EmotionAdapter(container.getContext(), emotionsPage, position);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener2() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, View view, int pos) {
                    Emotion emotion = (Emotion) adapter.getItem(pos);
                    // Padding cells are null and ignored; the delete key is a real Emotion and is
                    // posted like any other.
                    if (emotion != null) {
                        EventBusImpl.getInstance().post("on_emotion_click", emotion);
                    }
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return pageSize;
        }
    }
}
