/*
 * Builds the news tab: an ad banner, a flipper of hot news and a paged news list, each tapping
 * through to a GlobalUtil screen. A refresh (loadData with isMore false) chains three requests in
 * order: ads, then hot news, then the current page of news. Each request is started only from the
 * previous one's success callback. Loading more fetches only the next news page. The adapters
 * share the two list fields, which are mutated in place and redrawn together in stopRefresh at the
 * end of the chain.
 */
package com.zentenia.ist.activity.news;

import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.BarUtil;
import com.fennetro.core.widget.auto.AutoListView;
import com.fennetro.core.widget.banner.Banner;
import com.fennetro.core.widget.flipper.FlipperLayout;
import com.zentenia.ist.R;
import com.zentenia.ist.adapter.NewsAdapter;
import com.zentenia.ist.adapter.NewsHotAdapter;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.app.XFragment;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.AdvertisingModel;
import com.zentenia.ist.model.NewsModel;
import com.zentenia.ist.net.api.AdvertisingApi;
import com.zentenia.ist.net.api.NewsApi;
import com.zentenia.ist.net.response.NewsResponse;

import java.util.ArrayList;
import java.util.List;

public class NewsFrag extends XFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.hotNewsFl)
    FlipperLayout hotNewsFl;
    @BindView(R.id.newsLv)
    AutoListView newsLv;

    /**
     * Replaced wholesale by each ad response and null until the first one arrives; the banner
     * click handler indexes into it.
     */
    private List<AdvertisingModel> bannerList;
    private NewsHotAdapter hotNewsAdapter;
    /**
     * Created once and then only cleared and refilled, so the adapter built in initView keeps
     * seeing the same list object.
     */
    private List<NewsModel> hotNewsList = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private List<NewsModel> newsList = new ArrayList<>();

    @Override
    public int create() {
        return R.layout.news_frag;
    }

    @Override
    public void initView() {
        super.initView();

        BarUtil.setStatusBar(self(), false, false);

        banner.setWidthHeightScale(16, 9);
        banner.setOnItemListener(new IClick<String>() {
            @Override
            public void onClick(View view, String s, int position) {
                // position indexes the ad models, which are in the same order as the image URLs
                // handed to the banner.
                AdvertisingModel ad = bannerList.get(position);
                // An adType of 0 opens the content as a web page and 1 as rich text; any other
                // value ignores the tap.
                if (ad.getAdType() == 0) {
                    GlobalUtil.web(self(), ad.getTitle(), ad.getAdContent());
                } else if (ad.getAdType() == 1) {
                    GlobalUtil.rich(self(), ad.getTitle(), ad.getAdContent());
                }
            }
        });

        hotNewsAdapter = new NewsHotAdapter(self(), hotNewsList);
        hotNewsFl.setAdapter(hotNewsAdapter);
        hotNewsFl.setOnItemListener(new IClick<NewsModel>() {
            @Override
            public void onClick(View view, NewsModel newsModel, int position) {
                GlobalUtil.newsDetail(self(), newsModel);
            }
        });

        newsAdapter = new NewsAdapter(self(), newsList);
        newsLv.setAdapter(newsAdapter);
        newsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GlobalUtil.newsDetail(self(), newsList.get(position));
            }
        });
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        // True fetches only the next news page; false restarts the whole ads, hot news and news
        // chain.
        if (isMore) {
            getNews();
        } else {
            getAdvertisings();
        }
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();

        // Both adapters are redrawn here because both lists are filled by callbacks; getNews calls
        // this once its page has been added.
        hotNewsAdapter.notifyDataSetChanged();
        newsAdapter.notifyDataSetChanged();
    }

    private void getAdvertisings() {
        AdvertisingApi.getAdvertisings(0, new XCallBack<List<AdvertisingModel>>(self()) {
            @Override
            public void success(String code, String msg, List<AdvertisingModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // A null response leaves the banner untouched but still continues the chain to hot
                // news.
                bannerList = response;
                if (bannerList != null) {
                    // This local list holds the image URLs. The field keeps the ad
                    // models that the click handler looks up.
                    List<String> imgList = new ArrayList<>();
                    for (AdvertisingModel ad : response) {
                        imgList.add(ad.getAdImg());
                    }
                    banner.show(imgList);
                }
                getHotNews();
            }
        });
    }

    private void getHotNews() {
        NewsApi.getHotNews(new XCallBack<NewsResponse>(self()) {
            @Override
            public void success(String code, String msg, NewsResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // Clearing and re-adding keeps the list object that hotNewsAdapter holds.
                hotNewsList.clear();
                hotNewsList.addAll(response.getList());
                getNews();
            }
        });
    }

    private void getNews() {
        NewsApi.getNews(getPageNo(), new XCallBack<NewsResponse>(self()) {
            @Override
            public void success(String code, String msg, NewsResponse response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // Load-more is toggled from the size the response reports.
                setEnableLoadmore(response.getSize());
                // Page 1 is a refresh and drops the old items, while later pages append; for
                // example page 1 with 10 items replaces the list, then page 2 with 10 more brings
                // it to 20.
                if (getPageNo() == 1) {
                    newsList.clear();
                }
                newsList.addAll(response.getList());
                stopRefresh();
            }
        });
    }
}
