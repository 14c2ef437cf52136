/*
 * Requests a creative's segment from the materials query service, parsing the reply into
 * FCIdeaDetailResponse with the DR_MOBILE_V1 URL prefix type.
 */
package com.baidu.melvilix.idea;

import app.net.SmsServiceSimplePresenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;

public class IdeaSegmentRequest extends SmsServiceSimplePresenter {

    @Override
    public String getServiceName() {
        return "FCIdeaMaterialsQueryService/getIdeaSegment";
    }

    @Override
    public Class<?> getResponseClass() {
        return FCIdeaDetailResponse.class;
    }

    @Override
    public UrlPreType getUrlType() {
        return UrlPreType.DR_MOBILE_V1;
    }
}
