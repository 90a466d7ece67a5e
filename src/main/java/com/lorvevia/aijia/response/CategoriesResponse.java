/*
 * Server reply whose data field holds a list of CategoriesInfo entries.
 */
package com.lorvevia.aijia.response;

import com.lorvevia.aijia.bean.CategoriesInfo;

import java.util.List;

public class CategoriesResponse extends BaseResponse {
    public List<CategoriesInfo> data;
}
