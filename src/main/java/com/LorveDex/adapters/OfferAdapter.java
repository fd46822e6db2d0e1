/*
 * Supplies ViewPager pages, one banner image per offer in the list, each wired to the shared click
 * listener. The inflated page view is also the key object returned from instantiateItem.
 * isViewFromObject and destroyItem both rely on that.
 */
package com.LorveDex.adapters;

import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.LorveDex.R;
import com.LorveDex.models.AllOfferModel;
import com.LorveDex.utils.Utils;

import java.util.ArrayList;

public class OfferAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    private ArrayList<AllOfferModel.DataBean> bannerList;

    public OfferAdapter(Context context, View.OnClickListener onClickListener, ArrayList<AllOfferModel.DataBean> bannerList) {
        this.context = context;
        this.onClickListener = onClickListener;
        this.bannerList = bannerList;
        inflater = LayoutInflater.from(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View v = inflater.inflate(R.layout.item_offer, container, false);
        ImageView img_offerOnPage = (ImageView) v.findViewById(R.id.img_offerOnPage);

        img_offerOnPage.setOnClickListener(onClickListener);
        // The position goes into a keyed tag under the image's id, so the listener must read it
        // with getTag(R.id.img_offerOnPage). A plain getTag() does not return it.
        img_offerOnPage.setTag(R.id.img_offerOnPage, position);

        Utils.loadImageUsingGlidePlaceHolder(context, bannerList.get(position).getImage(), img_offerOnPage, R.mipmap.offer);

        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity match works because instantiateItem returns the same view it added to
        // the container.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returning null here and doing nothing in restoreState means the pager keeps no adapter state
     * across a save and restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
