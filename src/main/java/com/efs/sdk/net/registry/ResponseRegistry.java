/*
 * Maps each NetRequest to its TraceRecord in one static map; callers put, get and remove entries
 * keyed by the request.
 */
package com.efs.sdk.net.registry;

import java.util.WeakHashMap;

import unnamed.NetRequest;

public final class ResponseRegistry {
    /**
     * Weak keys let an entry drop once its request is otherwise unreachable.
     */
    public static final WeakHashMap<NetRequest, TraceRecord> RECORDS = new WeakHashMap<>();

    public static TraceRecord getResponse(NetRequest request) {
        return RECORDS.get(request);
    }

    public static void putResponse(NetRequest request, TraceRecord response) {
        RECORDS.put(request, response);
    }

    public static void removeResponse(NetRequest request) {
        RECORDS.remove(request);
    }
}
