/*
 * Server reply whose data field holds a list of NewsInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.NewsInfo;

import java.util.List;

public class CollegeResourcesResponse extends  BaseResponse {
    public List<NewsInfo> data;
}
