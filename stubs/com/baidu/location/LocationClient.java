// Stand-in for the Baidu location SDK's LocationClient: only named as a type by the app; no location is asked for.
package com.baidu.location;

public class LocationClient {
}
