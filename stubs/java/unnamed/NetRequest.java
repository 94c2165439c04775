// Stand-in for the request type of Umeng's network monitor (Umeng's SDK is not served).
package unnamed;

public class NetRequest {
}
