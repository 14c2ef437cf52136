/*
 * Sends the update-idea call to the materials modification service, parsing the reply into
 * FCIdeaDetailUpdateResponse.
 */
package com.baidu.melvilix.idea;

import app.net.SmsServiceSimplePresenter;

public class IdeaUpdateService extends SmsServiceSimplePresenter {

    @Override
    public String getServiceName() {
        return "FcMaterialsModService/updateIdea";
    }

    @Override
    public Class<?> getResponseClass() {
        return FCIdeaDetailUpdateResponse.class;
    }
}
