// Stand-in for the trace record of Umeng's network monitor (Umeng's SDK is not served).
package com.efs.sdk.net.registry;

public class TraceRecord {
}
