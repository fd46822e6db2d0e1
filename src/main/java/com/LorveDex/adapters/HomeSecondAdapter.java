/*
 * Supplies one page per offer banner to a second ViewPager, working the same way as
 * HomeFirstAdapter but with its own layout, image id and list. Each page is inflated, wired to the
 * shared listener, tagged with its position under a key, loaded with the offer image and added to
 * the container. The same view is returned as the page key and removed again in destroyItem.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.LorveDex.R;
import com.LorveDex.models.HomeDataModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

/**
 * Pages the home screen's offer slider. Each page is a single image whose taps go to the shared
 * listener.
 */
public class HomeSecondAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    /**
     * The page count is its size. It must be non-null, and any change in size needs
     * notifyDataSetChanged on this adapter.
     */
    private ArrayList<HomeDataModel.OffersBean> offerList;

    public HomeSecondAdapter(Context context, View.OnClickListener onClickListener, ArrayList<HomeDataModel.OffersBean> offerList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.offerList = offerList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = inflater.inflate(R.layout.item_home_second, container, false);
        // Each page gets its own ImageView, so the keyed tag below holds the position of that page
        // only.
        ImageView img_offerHomeSecond = (ImageView) v.findViewById(R.id.img_offerHomeSecond);

        img_offerHomeSecond.setOnClickListener(onClickListener);
        // The position is stored under the key R.id.img_offerHomeSecond, not as the plain tag; the
        // listener reads it with getTag(R.id.img_offerHomeSecond).
        img_offerHomeSecond.setTag(R.id.img_offerHomeSecond, position);

        Utils.loadImageUsingGlidePlaceHolder(context, offerList.get(position).getImage(), img_offerHomeSecond, R.mipmap.offer);

        container.addView(v, 0);
        // Adding and returning the same view is what lets isViewFromObject match pages with
        // equals.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return offerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null saves no pager state; together with the empty restoreState, pages always come
     * from offerList again.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
