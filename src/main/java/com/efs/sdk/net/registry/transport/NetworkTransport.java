/*
 * Defines a transport contract from nested views: request and response views both extend an
 * indexed header view, and the transport accepts a request-body hook and a full-response hook,
 * opens a stream and is released.
 */
package com.efs.sdk.net.registry.transport;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.Nullable;

public interface NetworkTransport {

    interface ProtocolInfo {
        String getHeader(int index);

        int size();

        String getHeaderValue(int index);
    }

    interface RequestInfo extends ProtocolInfo {
        String getMethod();
    }

    interface ResponseInfo extends ProtocolInfo {
        String getUrl();

        int getStatusCode();
    }

    interface FullResponseInfo extends ResponseInfo {
    }

    interface RequestBody extends RequestInfo {

        String getHost();

        String getPath();

        @Nullable
        byte[] getBody() throws IOException;
    }

    void setRequestHook(RequestBody requestBody);

    void setResponseHook(FullResponseInfo fullResponseInfo);

    @Nullable
    InputStream openStream(String method, @Nullable String url, @Nullable String body, @Nullable InputStream requestStream);

    void release();

}
