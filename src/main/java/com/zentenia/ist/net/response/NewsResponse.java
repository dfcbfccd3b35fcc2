package com.zentenia.ist.net.response;

import com.zentenia.ist.model.NewsModel;

/**
 * 新闻
 */
public class NewsResponse extends Response<NewsModel> {
}
