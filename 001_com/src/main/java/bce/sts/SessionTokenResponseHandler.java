/*
 * Reads the JSON body of a session-token response into its response object. Every other response
 * type goes to the parent JSON handler. The body is parsed only when the metadata reports a
 * positive content length or chunked transfer encoding. Otherwise the stream is just closed.
 */
package bce.sts;

import com.baidubce.model.AbstractBceResponse;
import com.baidubce.services.sts.model.GetSessionTokenResponse;

import util.JsonUtils;

import java.io.InputStream;

import handler.JsonResponseHandler;
import http.HttpResponse;

public class SessionTokenResponseHandler extends JsonResponseHandler {


    @Override
    public boolean handle(HttpResponse response, AbstractBceResponse abstractBceResponse) throws Exception {
        if (!(abstractBceResponse instanceof GetSessionTokenResponse)) {
            return super.handle(response, abstractBceResponse);
        }

        GetSessionTokenResponse getSessionTokenResponse =
                (GetSessionTokenResponse) abstractBceResponse;
        InputStream content = response.getContent();
        if (null != content) {
            // A chunked body carries no content length, so the encoding is checked as a second
            // sign that a body is present.
            if (abstractBceResponse.getMetadata().getContentLength() > 0L
                    || "chunked".equalsIgnoreCase(abstractBceResponse.getMetadata()
                    .getTransferEncoding())) {
                try {
                    JsonUtils.load(content, getSessionTokenResponse);
                } finally {
                    content.close();
                }
            } else {
                content.close();
            }
        }

        // Returns true even when there was no content to parse.
        return true;

    }

}
